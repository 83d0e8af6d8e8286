// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): GraphRequest. The "me" request
// (newMeRequest) answers with the token's user id and name, or with an error when there is no
// token.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public GraphResponse executeAndWait() {
        JSONObject me = null;
        GraphResponse response;
        if (token == null) {
            response = new GraphResponse(new FacebookException("An active access token must be used to query information about the current user."));
        } else {
            try {
                me = new JSONObject().put("id", token.userId).put("name", token.name);
                response = new GraphResponse(null);
            } catch (JSONException e) {
                response = new GraphResponse(new FacebookException(e.getMessage()));
            }
        }
        callback.onCompleted(me, response);
        return response;
    }
}
