// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: RewardedAd. Shown, it reports itself shown at once; later on the main
// looper, as the player's watching and closing it would, it hands the reward this ad unit gives
// (10 coins) to the listener, then reports itself dismissed.
package com.google.android.gms.ads.h0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.r;

public class b_2 {
    private l callback;

    public static void a(Context context, String adUnitId, f request, c_2 loadCallback) {
        o.load(context, error -> {
            if (error == null) {
                loadCallback.b(new b_2());
            } else {
                loadCallback.a(error);
            }
        });
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void c(d_2 options) {
    }

    public void d(Activity activity, r rewardListener) {
        callback.e();
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardListener.a(new a_2("coins", 10));
            callback.b();
        });
    }
}
