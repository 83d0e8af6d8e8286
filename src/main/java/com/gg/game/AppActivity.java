/*
 * Each lifecycle callback lets the Cocos2dx superclass run first and only then forwards the same
 * event, with the same arguments, to the one shared PluginsManager. Plug-ins therefore act on an
 * activity the engine has already set up or torn down.
 */
package com.gg.game;

import android.content.Intent;
import android.os.Bundle;

import com.gg.game.plugins.PluginsManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: registers the plug-ins, hands them the activity and relays its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ThirdSDKUtils is set up before any plug-in receives the activity, and AppActivityTest
        // expects it to answer even when a plug-in's initActivity throws.
        ThirdSDKUtils.init();
        PluginsManager.getInstance().initActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginsManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginsManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginsManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginsManager.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginsManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginsManager.getInstance().onDestroy();
    }
}
