// Stand-in for the Mobile Ads SDK (an ad service is not rebuilt here), under the short names the
// game's build calls: AdView, the banner: a real View whose destroy, pause and
// resume (a, c, d) are written to the log under the tag "AdView".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class i extends View {
    private c_2 listener;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g size) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(f request) {
        o.load(getContext(), error -> {
            if (error == null) {
                listener.h();
            } else {
                listener.g(error);
            }
        });
    }

    public void a() {
        Log.i("AdView", "destroy");
    }

    public void c() {
        Log.i("AdView", "pause");
    }

    public void d() {
        Log.i("AdView", "resume");
    }
}
