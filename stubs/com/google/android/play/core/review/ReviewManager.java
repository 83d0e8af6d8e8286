// Stand-in for Play In-App Review (a Play service is not rebuilt here): ReviewManager. The review flow can
// be had only where the Play Store (com.android.vending) is installed.
package com.google.android.play.core.review;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<Void> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new Task<>(null, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, new IllegalStateException("The Play Store is not installed."));
        }
    }
}
