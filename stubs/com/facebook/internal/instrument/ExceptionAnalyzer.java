// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): ExceptionAnalyzer.
// The real SDK keeps the throwable for its server (not rebuilt); here it goes to the log.
package com.facebook.internal.instrument;

import android.util.Log;

public class ExceptionAnalyzer {
    public static void execute(Throwable e) {
        Log.w("CrashShield", "crash recorded", e);
    }
}
