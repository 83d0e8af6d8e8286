/*
 * Checks ThirdSDKUtils' voice recording, playback and analytics calls. The recording length
 * follows the main looper clock, and playback depends on media info registered with
 * ShadowMediaPlayer. Analytics calls are read back from the FirebaseAnalytics log.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceAnalyticsTest extends GameTest {

    @Test
    public void recordingGivesItsLengthAndPlaysBack() {
        String path = new File(activity.getFilesDir(), "voice.amr").getAbsolutePath();
        // Stopping when nothing is recording gives -1, as does a second start while recording.
        assertEquals(-1, ThirdSDKUtils.stopRecord());

        assertEquals(0, ThirdSDKUtils.startRecord(path));
        assertEquals(-1, ThirdSDKUtils.startRecord(path));
        idle(Duration.ofSeconds(3));
        // The looper clock was moved 3 seconds, so the length is 3000 ms.
        assertEquals(3000, ThirdSDKUtils.stopRecord());
        assertEquals(-1, ThirdSDKUtils.stopRecord());

        // Only a registered path can play, which is why the missing file gives false.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(ThirdSDKUtils.playVoice(path));
        assertTrue(ThirdSDKUtils.playVoice(path));
        assertFalse(ThirdSDKUtils.playVoice(path + ".missing"));
    }

    @Test
    public void userAndEventsReachAnalytics() {
        ThirdSDKUtils.setUserFavoriteFood("player-7", "noodles");
        ThirdSDKUtils.logEvent("level_up", "{\"level\":\"5\"}");
        ThirdSDKUtils.logEvent("start", "");
        ThirdSDKUtils.logEvent("quit", "[1]");

        // A JSON object becomes the bundle. An empty string and a JSON array both give an empty
        // bundle.
        assertEquals(List.of("setUserId player-7", "setUserProperty favorite_food=noodles",
                "logEvent level_up Bundle[{level=5}]", "logEvent start Bundle[{}]", "logEvent quit Bundle[{}]"),
                logs("FirebaseAnalytics"));
    }
}
