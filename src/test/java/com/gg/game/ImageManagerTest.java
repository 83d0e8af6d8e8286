/*
 * Drives ImageManager's picture flows through the launched activity and reads what the game is
 * told from the evalString log. Tests play the gallery, camera and crop apps by answering each
 * screen the game starts: answer checks the request code and delivers the result, and writeOutput
 * puts a picture where the game asked for one. saved parses the saveFileComplete script and finds
 * the PNG on disk. customHead and upload finish on worker threads, so their tests poll with
 * awaitScript or awaitThreadsOf. upload posts to a local HttpServer that keeps the request body
 * for checking.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.gg.game.plugins.impl.ImagePickerPlugin;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode makes bitmaps really encode, decode and hold pixels, which the width, alpha
 * and colour checks below depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest extends GameTest {
    /**
     * Groups are level, directory, name without .png, and a last argument that must repeat the
     * name. The regex needs no escape for the single quotes. For example,
     * saveFileComplete(4,'/files/abc.png','abc') gives 4, /files, abc, abc, because the greedy
     * directory group runs to the last slash.
     */
    private static final Pattern SAVED = Pattern.compile("ImageManger\\.saveFileComplete\\((\\d+),'(.+)/(.+)\\.png','(.+)'\\)");

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One solid colour lets a test compare a single pixel exactly, such as the centre of the
        // round head.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private File png(String name, Bitmap bitmap) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Plays the other app: answers the screen that the game started, which must have this request code. */
    private Intent answer(int requestCode, Intent data) {
        // Getting, not peeking, consumes the record, so each call sees the next screen in order: 1
        // is the pick, 3 the crop and 2 the camera in these tests.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The result reaches the activity's onActivityResult, which is what moves ImageManager to
        // its next step.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** Plays the camera or crop app that the game started: writes its picture to EXTRA_OUTPUT. */
    private Uri writeOutput(Bitmap picture) throws IOException {
        // Peeks so that the following answer() still finds this same started screen.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return output;
    }

    /** Checks the one saveFileComplete script and returns the saved PNG. */
    private File saved(int level, String script) {
        Matcher m = SAVED.matcher(script);
        assertTrue(script, m.matches());
        assertEquals(String.valueOf(level), m.group(1));
        assertEquals(activity.getFilesDir().getAbsolutePath(), m.group(2));
        // The file name inside the path and the last argument must name the same file.
        assertEquals(m.group(3), m.group(4));
        File file = new File(m.group(2), m.group(3) + ".png");
        assertTrue(file.exists());
        return file;
    }

    @Test
    public void openPhotoPicksCropsAndSavesLeavingThePickedPicture() throws IOException {
        File photo = png("photo.png", picture(40, 30));
        ImageManager.openPhoto(4);
        assertEquals(Intent.ACTION_PICK, answer(1, new Intent().setData(Uri.fromFile(photo))).getAction());
        Uri cropped = writeOutput(picture(30, 30));
        assertEquals("com.android.camera.action.CROP", answer(3, new Intent().setData(cropped)).getAction());

        // The saved picture is 30 wide, the size of the crop output. The picked photo is still 40
        // wide, so the crop result did not overwrite the source.
        assertEquals(30, BitmapFactory.decodeFile(saved(4, scripts().get(0)).getPath()).getWidth());
        assertEquals(40, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void cropAnsweringWithTheDataExtraIsSavedToo() {
        ImageManager.openPhoto(2);
        answer(1, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // This crop app returns a bitmap in the "data" extra and writes no output. The 48 pixel
        // width that reaches the saved file shows that this path is read too.
        answer(3, new Intent().putExtra("data", picture(48, 48)));

        assertEquals(48, BitmapFactory.decodeFile(saved(2, scripts().get(0)).getPath()).getWidth());
    }

    @Test
    public void openCameraSavesThePictureTakenAndNothingWhenCancelled() throws IOException {
        // A file with this name already exists, so the empty log after the cancel also shows that
        // a cancel saves nothing from an earlier file.
        png("cc_cameraCache.png", picture(20, 20));
        ImageManager.openCamera(3);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(scripts().isEmpty());

        ImageManager.openCamera(3);
        assertEquals("content", writeOutput(picture(64, 32)).getScheme());
        // The camera answers with no data, so the picture can only come from the output written
        // above.
        answer(2, null);

        assertEquals(64, BitmapFactory.decodeFile(saved(3, scripts().get(0)).getPath()).getWidth());
    }

    @Test
    public void customHeadSavesARoundHead() throws Exception {
        File source = png("big.png", picture(400, 300));
        // The source is 400 by 300 and the last argument is 120, and the head comes back 120 by
        // 120.
        ImageManager.customHead(6, source.getAbsolutePath(), "player-9", 120);

        Bitmap head = BitmapFactory.decodeFile(saved(6, awaitScript("ImageManger.saveFileComplete")).getPath());
        assertEquals(120, head.getWidth());
        assertEquals(120, head.getHeight());
        // The corners are transparent and the centre is red, which means the square is masked to a
        // circle of radius 60.
        assertEquals(0, Color.alpha(head.getPixel(0, 0)));
        assertEquals(0, Color.alpha(head.getPixel(119, 119)));
        assertEquals(Color.RED, head.getPixel(60, 60));
    }

    @Test
    public void customHeadOfAFileThatIsNoImageReportsNothingAndDoesNotCrash() throws Exception {
        File source = new File(activity.getFilesDir(), "notes.txt");
        Files.write(source.toPath(), "not an image".getBytes());
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default uncaught handler is swapped to collect worker-thread crashes. The finally
        // block restores it so that other tests keep the usual handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ImageManager.customHead(6, source.getAbsolutePath(), "player-9", 120);
            // Waits until no thread runs ImagePickerPlugin code, for up to 5 seconds, so the
            // empty-log check cannot pass only because the work has not finished yet.
            awaitThreadsOf(ImagePickerPlugin.class);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
        assertTrue(scripts().isEmpty());
    }

    private String upload(int status, String params) throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            exchange.getRequestBody().transferTo(received);
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        try {
            File file = new File(activity.getFilesDir(), "head.png");
            Files.write(file.toPath(), "head image bytes".getBytes());
            ImageManager.upload("http://127.0.0.1:" + server.getAddress().getPort() + "/upload", file.getPath(), params);
            String script = awaitScript("ImageManger.uploadComplete");
            assertTrue(received.toString().contains("head image bytes"));
            // The multipart part must be named file, and its filename must be the params value
            // plus .png.
            assertTrue(received.toString().contains("name=\"file\"; filename=\"" + params + ".png\""));
            return script;
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void uploadPostsTheFileAndReportsTheAnswer() throws Exception {
        assertEquals("ImageManger.uploadComplete(true,'player-9')", upload(200, "player-9"));
    }

    @Test
    public void uploadRefusedOrUnreachableReportsFailure() throws Exception {
        // A 500 status reports false with an empty name. The second upload goes to port 1, where
        // this test starts no server.
        assertEquals("ImageManger.uploadComplete(false,'')", upload(500, "player-9"));
        ImageManager.upload("http://127.0.0.1:1/upload", activity.getFilesDir() + "/head.png", "player-9");
        // The first upload has already logged one script, so a size of 2 means the second result
        // has arrived.
        await(() -> scripts().size() == 2);
        assertEquals("ImageManger.uploadComplete(false,'')", scripts().get(1));
    }
}
