// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: the crash handler's record. The real SDK keeps the throwable
// for its server (not rebuilt); here it goes to the log.
package com.facebook.internal.t0;

import android.util.Log;

public class h {
    public static void b(Throwable e) {
        Log.w("CrashShield", "crash recorded", e);
    }
}
