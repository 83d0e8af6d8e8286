// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: AdError.
package com.google.android.gms.ads;

public class a_2 {
}
