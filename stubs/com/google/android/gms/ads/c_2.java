// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: AdListener; h() is told of a load, g(m) of a failed one.
package com.google.android.gms.ads;

public abstract class c_2 {
    public void U() {
    }

    public void f() {
    }

    public void g(m loadAdError) {
    }

    public void h() {
    }

    public void l() {
    }

    public void p() {
    }
}
