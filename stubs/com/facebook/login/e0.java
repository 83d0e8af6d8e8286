// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: LoginManager. l() starts the stand-in's login screen for a
// result; its answer (RESULT_OK with the extras "id" and "name", a cancel, or the extra "error")
// ends the login through the callback that p() registered on the callback manager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.d0;
import com.facebook.f0;
import com.facebook.h0;
import com.facebook.u;

import java.util.ArrayList;
import java.util.Collection;

public class e0 {
    public static final int REQUEST_CODE = 7001;
    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    private static final e0 instance = new e0();

    public static e0 g() {
        return instance;
    }

    public void p(d0 callbackManager, final f0<g0> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.c(new h0(error));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                u token = new u(data.getStringExtra("id"), data.getStringExtra("name"));
                u.setCurrent(token);
                callback.a(new g0());
            } else {
                callback.b();
            }
        });
    }

    public void l(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
