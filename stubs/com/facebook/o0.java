// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: GraphRequest. The "me" request (B) answers with the token's
// user id and name, or with an error when there is no token.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class o0 {
    private final u token;
    private final d_2 callback;

    private o0(u token, d_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface d_2 {
        void a(JSONObject object, r0 response);
    }

    public static o0 B(u token, d_2 callback) {
        return new o0(token, callback);
    }

    public void H(Bundle parameters) {
    }

    public r0 j() {
        JSONObject me = null;
        r0 response;
        if (token == null) {
            response = new r0(new h0("An active access token must be used to query information about the current user."));
        } else {
            try {
                me = new JSONObject().put("id", token.userId).put("name", token.name);
                response = new r0(null);
            } catch (JSONException e) {
                response = new r0(new h0(e.getMessage()));
            }
        }
        callback.a(me, response);
        return response;
    }
}
