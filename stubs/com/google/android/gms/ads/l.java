// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: FullScreenContentCallback: e() shown, b() dismissed, c() failed to show.
package com.google.android.gms.ads;

public abstract class l {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
