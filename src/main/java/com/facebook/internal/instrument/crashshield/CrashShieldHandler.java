package com.facebook.internal.instrument.crashshield;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashShieldHandler {
    public static final CrashShieldHandler INSTANCE = new CrashShieldHandler();
    /**
     * Weak-keyed set, so a recorded object drops out once nothing else references it and the
     * record never keeps it alive.
     */
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new WeakHashMap());
    private static boolean enabled;

    private CrashShieldHandler() {
    }

    public static final void enable() {
        enabled = true;
    }

    public static final boolean isDebug() {
        return false;
    }

    /**
     * Does nothing until enable() has been called; enable() only ever turns this on.
     */
    public static final void handleThrowable(Throwable e, Object o) {
        if (enabled) {
            // Recorded first, so isObjectCrashing(o) already reports true even if the calls below
            // throw.
            crashingObjects.add(o);
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                ExceptionAnalyzer.execute(e);
                InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save();
            }

            scheduleCrashInDebug(e);
        }
    }

    public static final boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    // Only rethrows when isDebug() allows it, which it currently never does.
    public static final void scheduleCrashInDebug(final Throwable t) {
        if (isDebug()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException(t);
                }
            });
        }
    }
}
