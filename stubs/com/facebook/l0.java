// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: FacebookSdk: a(u0) records a logging behaviour, h() tells
// whether the SDK is initialised (the real one initialises itself at app start).
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public class l0 {
    private static final Set<u0> loggingBehaviors = EnumSet.noneOf(u0.class);

    public static void a(u0 behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean h() {
        return true;
    }
}
