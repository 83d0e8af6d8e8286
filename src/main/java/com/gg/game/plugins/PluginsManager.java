/*
 * Keeps one shared registry of activity plugins and passes each lifecycle callback on to all of
 * them. Plugins are stored in a synchronized TreeMap keyed by their concrete class name. So each
 * class holds at most one instance, and callbacks reach plugins in alphabetical class-name order.
 * Because the manager itself implements ActivityPlugin, a host activity can forward its own events
 * to the single instance, which passes them on. Each forwarding method catches any Throwable per
 * plugin and prints it, so one failing plugin does not stop the rest from being called.
 */
package com.gg.game.plugins;

import android.content.Intent;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PluginsManager implements ActivityPlugin
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static PluginsManager instance = new PluginsManager();

    private Map<String, ActivityPlugin> plugins = null;

    private PluginsManager()
    {
        plugins = Collections.synchronizedMap(new TreeMap<String, ActivityPlugin>());
    }

    public static PluginsManager getInstance()
    {
        return instance;
    }

    public void addPlugin(ActivityPlugin plugin)
    {
        // Adding a second plugin of the same class replaces the first, because the key is the
        // class name.
        plugins.put(plugin.getClass().getName(), plugin);
    }

    @SuppressWarnings("unchecked")
    public <T extends ActivityPlugin> T getPlugin(Class<T> c)
    {
        // Lookup uses the exact class name, so passing an interface or superclass of a registered
        // plugin returns null rather than that plugin.
        return (T) plugins.get(c.getName());
    }

    @Override
    public void initActivity(Cocos2dxActivity act)
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.initActivity(act);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onDestroy();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onNewIntent(intent);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause()
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onPause();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume()
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onResume();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop()
    {
        for (ActivityPlugin plugin : plugins.values())
        {
            try
            {
                plugin.onStop();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    public void removePlugin(Class c)
    {
        plugins.remove(c.getName());
    }
}
