// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): MobileAds. Loads answer on the
// main looper: loaded when the device has a connected network, else failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Answers a load later on the main looper: null when it loads, else the load error. */
    public static void load(Context context, java.util.function.Consumer<LoadAdError> answer) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        LoadAdError error = network != null && network.isConnected()
                ? null : new LoadAdError(2, "com.google.android.gms.ads", "No network connection.");
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(error));
    }
}
