// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): FacebookSdk:
// addLoggingBehavior records a logging behaviour; automatic app event logging is on, as the real
// SDK's default.
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public class FacebookSdk {
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return true;
    }
}
