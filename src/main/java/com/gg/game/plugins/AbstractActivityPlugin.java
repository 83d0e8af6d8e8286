package com.gg.game.plugins;

import android.content.Intent;

/**
 * Base of every plug-in: the lifecycle callbacks do nothing unless a plug-in overrides them;
 * initActivity is each plug-in's own.
 */
public abstract class AbstractActivityPlugin implements ActivityPlugin
{
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onNewIntent(Intent intent)
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onStop()
    {
    }
}
