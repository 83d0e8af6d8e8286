// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
