// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): InstrumentData, an
// instrument report. The real SDK keeps it for its server (not rebuilt); here save() writes it to
// the log.
package com.facebook.internal.instrument;

import android.util.Log;

public class InstrumentData {
    private final Throwable error;
    private final Type type;

    private InstrumentData(Throwable error, Type type) {
        this.error = error;
        this.type = type;
    }

    public void save() {
        Log.w("InstrumentReport", type.name(), error);
    }

    public enum Type {
        CrashShield
    }

    public static class Builder {
        public static InstrumentData build(Throwable error, Type type) {
            return new InstrumentData(error, type);
        }
    }
}
