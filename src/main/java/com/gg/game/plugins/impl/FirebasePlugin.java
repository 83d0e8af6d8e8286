package com.gg.game.plugins.impl;

import android.os.Bundle;
import android.util.Log;

import com.gg.game.plugins.AbstractActivityPlugin;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the game's user id, favourite food and events to Firebase Analytics.
 */
public class FirebasePlugin extends AbstractActivityPlugin {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void initActivity(Cocos2dxActivity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public void setUserFavoriteFood(String id, String food) {
        mFirebaseAnalytics.setUserId(id);
        mFirebaseAnalytics.setUserProperty("favorite_food", food);
    }

    /**
     * param is a JSON object whose keys become the event's string parameters; an empty param, or
     * one that is not a JSON object, logs the event with none.
     */
    public void logEvent(String event, String param) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(param);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.getString(key));
            }
        } catch (JSONException e) {
            Log.d("FirebasePlugin", "logEvent " + event + " without parameters: " + e.getMessage());
        }
        mFirebaseAnalytics.logEvent(event, bundle);
    }
}
