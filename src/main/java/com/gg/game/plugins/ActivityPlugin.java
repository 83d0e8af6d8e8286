/*
 * Defines the lifecycle callbacks a plugin receives: initActivity hands over the Cocos2dx
 * activity, and the others mirror the Activity events of the same names.
 */
package com.gg.game.plugins;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface ActivityPlugin
{
    /**
     * 初始化Activity变量
     */
    public void initActivity(Cocos2dxActivity act);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onDestroy();

    public void onNewIntent(Intent intent);

    public void onPause();

    public void onResume();

    public void onStop();
}
