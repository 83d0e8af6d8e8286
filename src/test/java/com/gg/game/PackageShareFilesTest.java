/*
 * Checks ThirdSDKUtils' package facts, sharing and directory helpers against the launched
 * activity. The package facts come from the manifest and from the certificate the launch put on
 * the package. Each share test plays the user by firing the chooser's result IntentSender with a
 * chosen component, then looks for a shareCallback script. The directory helpers are polled with
 * await until their effect shows.
 */
package com.gg.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;

import org.junit.Test;

public class PackageShareFilesTest extends GameTest {

    @Test
    public void packageFactsAreTheManifestsAndTheSigningCertificates() throws Exception {
        assertEquals("com.gg.game", ThirdSDKUtils.getPackageName());
        assertEquals(1, ThirdSDKUtils.getVersionCode());
        assertEquals("1.0", ThirdSDKUtils.getVersionName());
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(CERTIFICATE);
        // The expected fingerprint is the Base64 of the SHA-1 of the certificate bytes, followed
        // by a newline.
        assertEquals(Base64.getEncoder().encodeToString(sha1) + "\n", ThirdSDKUtils.getSha1Fingerprint());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.chat";
        // Registers a package that has only a name, which is enough for isPackageInstalled to say
        // true. A name that was never installed gives false.
        shadowOf(activity.getPackageManager()).installPackage(other);
        assertTrue(ThirdSDKUtils.isPackageInstalled("com.example.chat"));
        assertFalse(ThirdSDKUtils.isPackageInstalled("com.example.absent"));
    }

    /** Plays the system: the user picks a target in the chooser that the game started. */
    private Intent chooseTarget() throws IntentSender.SendIntentException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser reports the user's pick through this sender. Sending it with
        // EXTRA_CHOSEN_COMPONENT is the event that the reward waits for.
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender.class);
        sender.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Share")), null, null);
        // Runs what the send queued on the main looper, so the callback is logged before the
        // asserts read the log.
        idle(Duration.ZERO);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void shareSendsTheImageAndTextAndRewardsOnceATargetIsChosen() throws Exception {
        File image = new File(activity.getFilesDir(), "score.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});

        ThirdSDKUtils.share(image.getAbsolutePath(), "Play with me", 5);
        Intent send = chooseTarget();

        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The image is shared through a content URI that keeps the file name and the exact bytes.
        assertEquals("content", copy.getScheme());
        assertEquals("score.png", copy.getLastPathSegment());
        assertArrayEquals(new byte[]{1, 2, 3}, activity.getContentResolver().openInputStream(copy).readAllBytes());
        assertTrue(scripts().contains("shareCallback(true,5);"));
    }

    @Test
    public void shareWithAMissingImageStillSharesTheText() throws Exception {
        ThirdSDKUtils.share("/no/such/image.png", "Play with me", 2);
        Intent send = chooseTarget();

        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        // When the image is missing, the send intent still carries the text but has no stream
        // extra.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue(scripts().contains("shareCallback(true,2);"));
    }

    @Test
    public void shareTextSendsTheTextAndRewardsOnceATargetIsChosen() throws Exception {
        ThirdSDKUtils.shareText("Play with me", 3);
        Intent send = chooseTarget();

        assertEquals("text/plain", send.getType());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(scripts().contains("shareCallback(true,3);"));

        // A second share is rewarded as well, with its own amount of 7.
        ThirdSDKUtils.shareText("Play again", 7);
        chooseTarget();
        assertTrue(scripts().contains("shareCallback(true,7);"));
    }

    @Test
    public void chmod777OpensADirectoryAndClearnDirRemovesIt() throws Exception {
        File dir = new File(activity.getFilesDir(), "cache dir");
        new File(dir, "inner").mkdirs();
        // Starting from owner-only permissions makes the later rwxrwxrwx check meaningful.
        Files.setPosixFilePermissions(dir.toPath(), PosixFilePermissions.fromString("rwx------"));

        assertTrue(ThirdSDKUtils.chmod777(dir.getAbsolutePath()));
        // The permissions are polled for up to 5 seconds rather than read once after the call.
        await(() -> {
            try {
                return "rwxrwxrwx".equals(PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath())));
            } catch (Exception e) {
                return false;
            }
        });

        ThirdSDKUtils.clearnDir(dir.getAbsolutePath());
        // The directory is removed together with the folder inside it.
        await(() -> !dir.exists());
    }
}
