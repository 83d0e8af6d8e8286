// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here): ServerSideVerificationOptions and its builder.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
