// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: OnInitializationCompleteListener.
package com.google.android.gms.ads.c0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
