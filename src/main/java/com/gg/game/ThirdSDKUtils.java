/*
 * Static entry points that the game calls into native features. init registers one instance of
 * each plugin with the PluginsManager singleton, and every other method looks its plugin up by
 * class and forwards the call. It also holds filesystem helpers that launch chmod and rm as child
 * processes. A helper posts JavaScript onto the Cocos2d-x GL thread for evaluation.
 */
package com.gg.game;

import android.os.Build;
import android.util.Log;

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

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ThirdSDKUtils {

    /**
     * Registers eleven plugins. It must run before any lookup wrapper in this class, in
     * DeviceManager or in ImageManager needs its plugin.
     */
    public static void init(){
        PluginsManager.getInstance().addPlugin(new SharePlugin());
        PluginsManager.getInstance().addPlugin(new DeviceInfoPlugin());
        PluginsManager.getInstance().addPlugin(new ImagePickerPlugin());
        PluginsManager.getInstance().addPlugin(new AudioRecordPlugin());
        PluginsManager.getInstance().addPlugin(new GoogleAdsPlugin());
        PluginsManager.getInstance().addPlugin(new FirebasePlugin());
        PluginsManager.getInstance().addPlugin(new GooglePayPlugin());
        PluginsManager.getInstance().addPlugin(new FacebookPlugin());
        PluginsManager.getInstance().addPlugin(new GoogleSignInPlugin());
        PluginsManager.getInstance().addPlugin(new GoogleReviewPlugin());
        PluginsManager.getInstance().addPlugin(new PackageInfoPlugin());
    }

    /**
     * The plugin receives the text first and the filename second, the reverse of this method's
     * parameter order.
     */
    public static void share(String filename, String sharetext, int rewards) {
        PluginsManager.getInstance().getPlugin(SharePlugin.class).share(sharetext, filename, rewards);
    }

    public static void shareText(String sharetext, int rewards) {
        SharePlugin sharePlugin = PluginsManager.getInstance().getPlugin(SharePlugin.class);
        // Below API 22 the call does nothing and reports nothing back to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            sharePlugin.shareText(sharetext, rewards);
        }
    }

    public static String getPackageName() {
       return PluginsManager.getInstance().getPlugin(PackageInfoPlugin.class).getPackageName();
    }

    public static int getVersionCode() {
        return PluginsManager.getInstance().getPlugin(PackageInfoPlugin.class).getVersionCode();
    }

    public static String getVersionName() {
        return PluginsManager.getInstance().getPlugin(PackageInfoPlugin.class).getVersionName();
    }

    public static String getSha1Fingerprint() {
        return PluginsManager.getInstance().getPlugin(PackageInfoPlugin.class).getSha1Fingerprint();
    }

    public static boolean isPackageInstalled(String packagename) {
        return PluginsManager.getInstance().getPlugin(PackageInfoPlugin.class).isPackageInstalled(packagename);
    }

    /**
     * True only means the chmod process ran. Its exit status is never read.
     */
    public static boolean chmod777(String path) {
       try
        {
            Log.i("chmod777", "command = chmod -R 777 " + path);
            // Passing an argument array runs chmod directly with no shell, so spaces or shell
            // characters in path reach chmod literally.
            Process chmod = Runtime.getRuntime().exec(new String[]{"chmod", "-R", "777", asOperand(path)});
            // Blocks the calling thread until chmod exits.
            chmod.waitFor();
            chmod.destroy();
            return true;
        } catch (Exception e){
            Log.i("chmod777", "chmod fail!!!!");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both commands run in order, rm once chmod has finished. An IOException is logged and
     * swallowed, so the caller cannot tell whether anything ran.
     */
    public static void clearnDir(String path) {
        Runtime runtime = Runtime.getRuntime();

        try {
            // Uses the same direct-exec form as chmod777, and the path is guarded against being
            // read as an option.
            Process chmod = runtime.exec(new String[]{"chmod", "-R", "777", asOperand(path)});
            chmod.waitFor();
            chmod.destroy();
            // rm is given only -r and no -f.
            Process rm = runtime.exec(new String[]{"rm", "-r", asOperand(path)});
            rm.waitFor();
            rm.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes a leading dash so the tools take the path as a file name rather than a flag: "-tmp"
     * becomes "./-tmp", while "/data/x" is left unchanged. A null path throws
     * NullPointerException.
     */
    private static String asOperand(String path) {
        return path.startsWith("-") ? "./" + path : path;
    }

    /**
     * The script runs later on the GL thread, so this returns before it is evaluated. The cast
     * assumes the current context is a Cocos2dxActivity.
     */
    public static void gLThreadCallBack(final String script) {
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void setUserFavoriteFood(String id, String food) {
       PluginsManager.getInstance().getPlugin(FirebasePlugin.class).setUserFavoriteFood(id, food);
    }

    public static void logEvent(String event, String param) {
        PluginsManager.getInstance().getPlugin(FirebasePlugin.class).logEvent(event, param);
    }

    public static boolean playVoice(String path) {
        return PluginsManager.getInstance().getPlugin(AudioRecordPlugin.class).playVoice(path);
    }

    public static int startRecord(String path) {
        return PluginsManager.getInstance().getPlugin(AudioRecordPlugin.class).startRecord(path);
    }

    public static int stopRecord() {
        return PluginsManager.getInstance().getPlugin(AudioRecordPlugin.class).stopRecord();
    }

    public static void showAds() {
        PluginsManager.getInstance().getPlugin(GoogleAdsPlugin.class).showAds();
    }
    public static void showRewardAds(String placement) {
        PluginsManager.getInstance().getPlugin(GoogleAdsPlugin.class).showRewardAds(placement);
    }

    public static void buyProduct(String productId, String params){
        // The plugin takes params first and productId second, swapped from this method's order.
        PluginsManager.getInstance().getPlugin(GooglePayPlugin.class).buyProduct(params,productId);
    }
    public static void queryPurchases(){
        PluginsManager.getInstance().getPlugin(GooglePayPlugin.class).queryPurchases();
    }
    public static void consumePurchase(String purchaseToken){
        PluginsManager.getInstance().getPlugin(GooglePayPlugin.class).consumePurchase(purchaseToken);
    }
    /**
     * Any IOException from the plugin's login propagates to the caller.
     */
    public static void  fbLogin() throws IOException {
        PluginsManager.getInstance().getPlugin(FacebookPlugin.class).login();
    }
    public static void  googleLogin() {
        PluginsManager.getInstance().getPlugin(GoogleSignInPlugin.class).login();
    }
    public static void  googleReview() {
        PluginsManager.getInstance().getPlugin(GoogleReviewPlugin.class).review();
    }
}
