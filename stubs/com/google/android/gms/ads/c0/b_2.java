// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: InitializationStatus.
package com.google.android.gms.ads.c0;

public class b_2 {
}
