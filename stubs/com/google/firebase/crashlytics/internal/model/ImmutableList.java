// Stand-in for a list type of Firebase Crashlytics (not served by any registry here): ImmutableList;
// from(array) makes a list of the array's items.
package com.google.firebase.crashlytics.internal.model;

import java.util.ArrayList;
import java.util.Arrays;

public class ImmutableList<E> extends ArrayList<E> {
    private ImmutableList(E[] items) {
        super(Arrays.asList(items));
    }

    public static <E> ImmutableList<E> from(E[] items) {
        return new ImmutableList<>(items);
    }
}
