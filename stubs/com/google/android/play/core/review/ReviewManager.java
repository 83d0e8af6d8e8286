// Stand-in for Play In-App Review (a Play service is not rebuilt here): ReviewManager. The review flow can
// be had only where the Play Store (com.android.vending) is installed; launched, it opens the app's
// page in the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new Task<>(new ReviewInfo(), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, new IllegalStateException("The Play Store is not installed."));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending"));
        return new Task<>(null, null);
    }
}
