// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: MobileAds. Loads answer on the main looper: loaded when the device
// has a connected network, else failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class o {
    public static void a(Context context, com.google.android.gms.ads.c0.c_2 listener) {
        listener.a(new com.google.android.gms.ads.c0.b_2());
    }

    /** Answers a load later on the main looper: null when it loads, else the load error. */
    public static void load(Context context, java.util.function.Consumer<m> answer) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        m error = network != null && network.isConnected()
                ? null : new m(2, "com.google.android.gms.ads", "No network connection.");
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(error));
    }
}
