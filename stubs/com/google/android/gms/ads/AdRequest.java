// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): AdRequest and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
