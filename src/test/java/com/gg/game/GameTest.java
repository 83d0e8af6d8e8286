package com.gg.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches AppActivity as the device would, signed like an installed APK, and lets the plug-ins'
 * delayed set-up (100 ms and 1000 ms after start) run. What the game is told is read from the
 * engine stand-in's "evalString" log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final byte[] CERTIFICATE = "the app's signing certificate".getBytes(StandardCharsets.UTF_8);

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.gg.game");
        app.signatures = new Signature[]{new Signature(CERTIFICATE)};
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle(Duration.ofSeconds(1));
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> scripts() {
        return logs("evalString");
    }

    /** Waits for what a worker thread does. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until no thread that this class defines, or that runs its code, is alive. */
    static void awaitThreadsOf(Class<?> owner) throws InterruptedException {
        await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
                thread.getKey().getClass().getName().startsWith(owner.getName())
                        || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(owner.getName()))));
    }

    /** Waits for a script that a worker thread hands the game. */
    static String awaitScript(String prefix) throws InterruptedException {
        await(() -> scripts().stream().anyMatch(script -> script.startsWith(prefix)));
        return scripts().stream().filter(script -> script.startsWith(prefix)).findFirst().get();
    }
}
