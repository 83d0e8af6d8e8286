// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: AdSize; a is the standard banner.
package com.google.android.gms.ads;

public class g {
    public static final g a = new g();
}
