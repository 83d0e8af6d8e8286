// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: RewardedAdLoadCallback.
package com.google.android.gms.ads.h0;

import com.google.android.gms.ads.m;

public abstract class c_2 {
    public void a(m loadAdError) {
    }

    public void b(b_2 rewardedAd) {
    }
}
