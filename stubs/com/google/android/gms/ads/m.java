// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: LoadAdError: a() code, b() domain, c() message.
package com.google.android.gms.ads;

public class m {
    private final int code;
    private final String domain;
    private final String message;

    public m(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return domain;
    }

    public String c() {
        return message;
    }
}
