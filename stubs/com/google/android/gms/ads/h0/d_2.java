// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: ServerSideVerificationOptions and its builder.
package com.google.android.gms.ads.h0;

public class d_2 {
    public static class a_2 {
        public a_2 b(String customData) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
