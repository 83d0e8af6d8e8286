// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: InterstitialAd. Shown, it reports itself shown at once, then dismissed
// later on the main looper, as the player's watching and closing it would.
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

public class a_2 {
    private l callback;

    public static void a(Context context, String adUnitId, f request, b_2 loadCallback) {
        o.load(context, error -> {
            if (error == null) {
                loadCallback.b(new a_2());
            } else {
                loadCallback.a(error);
            }
        });
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        callback.e();
        new Handler(Looper.getMainLooper()).post(callback::b);
    }
}
