/*
 * Checks that starting AppActivity registers the eleven plug-ins listed below and hands them the
 * activity. It also checks that one plug-in throwing from its callbacks does not keep the rest, or
 * ThirdSDKUtils, from working. The failing plug-in is added to the shared PluginsManager before a
 * new activity is built, and it is removed after each test.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.gg.game.plugins.AbstractActivityPlugin;
import com.gg.game.plugins.PluginsManager;
import com.gg.game.plugins.impl.DeviceInfoPlugin;
import com.gg.game.plugins.impl.FacebookPlugin;
import com.gg.game.plugins.impl.FirebasePlugin;
import com.gg.game.plugins.impl.GoogleAdsPlugin;
import com.gg.game.plugins.impl.GooglePayPlugin;
import com.gg.game.plugins.impl.GoogleReviewPlugin;
import com.gg.game.plugins.impl.GoogleSignInPlugin;
import com.gg.game.plugins.impl.ImagePickerPlugin;
import com.gg.game.plugins.impl.PackageInfoPlugin;
import com.gg.game.plugins.impl.SharePlugin;
import com.gg.game.plugins.impl.voice.AudioRecordPlugin;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends GameTest {

    /** Sorted before every real plug-in, it records each callback and then throws. */
    static class AFailingPlugin extends AbstractActivityPlugin {
        final List<String> calls = new ArrayList<>();
        Cocos2dxActivity activity;

        @Override
        public void initActivity(Cocos2dxActivity act) {
            // Set before the throw, so the test can still see which activity initActivity was
            // given.
            activity = act;
            throw new IllegalStateException("initActivity");
        }

        @Override
        public void onPause() {
            calls.add("pause");
            throw new IllegalStateException("onPause");
        }

        @Override
        public void onResume() {
            calls.add("resume");
            throw new IllegalStateException("onResume");
        }
    }

    private final AFailingPlugin failing = new AFailingPlugin();

    /**
     * PluginsManager.getInstance() is shared across tests, so the failing plug-in must leave it
     * here or the next test's activity would meet it again.
     */
    @After
    public void removeFailing() {
        PluginsManager.getInstance().removePlugin(AFailingPlugin.class);
    }

    @Test
    public void startRegistersEveryPluginAndHandsOnTheActivity() {
        for (Class<?> c : new Class<?>[]{SharePlugin.class, DeviceInfoPlugin.class, ImagePickerPlugin.class,
                AudioRecordPlugin.class, GoogleAdsPlugin.class, FirebasePlugin.class, GooglePayPlugin.class,
                FacebookPlugin.class, GoogleSignInPlugin.class, GoogleReviewPlugin.class, PackageInfoPlugin.class}) {
            // asSubclass turns the Class<?> into the plug-in type that getPlugin takes; the class
            // name is the failure message, naming any plug-in not found.
            assertNotNull(c.getName(), PluginsManager.getInstance().getPlugin(c.asSubclass(AbstractActivityPlugin.class)));
        }
        assertSame(activity, Cocos2dxActivity.getContext());
        assertEquals("com.gg.game", ThirdSDKUtils.getPackageName());
    }

    @Test
    public void aFailingPluginDoesNotStopTheOthers() {
        PluginsManager.getInstance().addPlugin(failing);
        // setup() runs the activity through create, start and resume, which is why the recorded
        // calls begin with "resume" before the pause below.
        controller = Robolectric.buildActivity(AppActivity.class).setup();

        assertSame(controller.get(), failing.activity);
        assertEquals("com.gg.game", ThirdSDKUtils.getPackageName());
        controller.pause();
        assertEquals(List.of("resume", "pause"), failing.calls);
    }
}
