package com.facebook.internal.t0.n;

import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.t0.h;
import com.facebook.l0;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    public static final a_2 a = new a_2();
    /**
     * Weak-keyed set, so a recorded object drops out once nothing else references it and the
     * record never keeps it alive.
     */
    private static final Set<Object> b = Collections.newSetFromMap(new WeakHashMap());
    private static boolean c;

    private a_2() {
    }

    public static final void a() {
        c = true;
    }

    public static final boolean c() {
        return false;
    }

    /**
     * Does nothing until a() has been called; a() only ever turns this on.
     */
    public static final void b(Throwable e, Object o) {
        if (c) {
            // Recorded first, so d(o) already reports true even if the calls below throw.
            b.add(o);
            if (l0.h()) {
                h.b(e);
                com.facebook.internal.t0.i.a_2.b(e, com.facebook.internal.t0.i.c_2.CrashShield).g();
            }

            e(e);
        }
    }

    public static final boolean d(Object o) {
        return b.contains(o);
    }

    // Only rethrows when c() allows it, which it currently never does.
    public static final void e(final Throwable t) {
        if (c()) {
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
