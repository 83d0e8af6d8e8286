// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): AdError.
package com.google.android.gms.ads;

public class AdError {
}
