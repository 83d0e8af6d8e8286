// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: OnUserEarnedRewardListener.
package com.google.android.gms.ads;

public interface r {
    void a(com.google.android.gms.ads.h0.a_2 rewardItem);
}
