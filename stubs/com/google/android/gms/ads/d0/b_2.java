// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: InterstitialAdLoadCallback.
package com.google.android.gms.ads.d0;

import com.google.android.gms.ads.m;

public abstract class b_2 {
    public void a(m loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
