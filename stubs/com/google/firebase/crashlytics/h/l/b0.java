// Stand-in for a list type of Firebase Crashlytics (not served by any registry here), under the
// short name the game's build calls: g(array) makes a list of the array's items.
package com.google.firebase.crashlytics.h.l;

import java.util.ArrayList;
import java.util.Arrays;

public class b0<E> extends ArrayList<E> {
    private b0(E[] items) {
        super(Arrays.asList(items));
    }

    public static <E> b0<E> g(E[] items) {
        return new b0<>(items);
    }
}
