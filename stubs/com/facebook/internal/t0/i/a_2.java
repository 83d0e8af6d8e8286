// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: an instrument report; g() saves it. The real SDK keeps it
// for its server (not rebuilt); here it goes to the log.
package com.facebook.internal.t0.i;

import android.util.Log;

public class a_2 {
    private final Throwable error;
    private final c_2 type;

    private a_2(Throwable error, c_2 type) {
        this.error = error;
        this.type = type;
    }

    public static a_2 b(Throwable error, c_2 type) {
        return new a_2(error, type);
    }

    public void g() {
        Log.w("InstrumentReport", type.name(), error);
    }
}
