// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): AdSize.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
