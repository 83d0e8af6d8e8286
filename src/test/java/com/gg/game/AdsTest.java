/*
 * Drives the ad calls through ThirdSDKUtils as the game does, lets the main looper run with idle,
 * and compares the scripts sent back to the game in order. Dropping the active network is how a
 * load failure is produced.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.gg.game.plugins.PluginsManager;
import com.gg.game.plugins.impl.GoogleAdsPlugin;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class AdsTest extends GameTest {

    @Test
    public void rewardedAdIsPreloadedRewardsAndLoadsTheNext() {
        // No idle has run yet, so the expected first reward shows that an ad is already loaded
        // once the activity is set up.
        ThirdSDKUtils.showRewardAds("a");
        idle(Duration.ZERO);
        ThirdSDKUtils.showRewardAds("b");
        // The network goes only after "b" was shown, so the load that follows "b" fails and "c" is
        // expected to get rewardAdsCallback(false,0).
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idle(Duration.ZERO);
        ThirdSDKUtils.showRewardAds("c");

        assertEquals(List.of("rewardAdsCallback(true,10);", "rewardAdsCallback(true,10);", "rewardAdsCallback(false,0);"),
                scripts());
    }

    @Test
    public void interstitialIsNotReadyFirstThenShows() {
        // The first call finds no interstitial yet and answers 'no ready'; the idle lets a load
        // finish, so the next two calls each show an ad and report its dismissal.
        ThirdSDKUtils.showAds();
        idle(Duration.ZERO);
        ThirdSDKUtils.showAds();
        idle(Duration.ZERO);
        ThirdSDKUtils.showAds();
        idle(Duration.ZERO);

        assertEquals(List.of("interstitialAdsCallback(false,'no ready');",
                "interstitialAdsCallback(true,'onAdDismissedFullScreenContent');",
                "interstitialAdsCallback(true,'onAdDismissedFullScreenContent');"), scripts());
    }

    @Test
    public void interstitialLoadFailsWithoutNetwork() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ThirdSDKUtils.showAds();
        idle(Duration.ZERO);

        assertEquals(List.of("interstitialAdsCallback(false,'no ready');",
                "interstitialAdsCallback(false,'domain: com.google.android.gms.ads, code: 2, message: No network connection.');"),
                scripts());
    }

    @Test
    public void bannerJoinsTheActivityAndFollowsItsLifecycle() {
        PluginsManager.getInstance().getPlugin(GoogleAdsPlugin.class).loadBannerAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(layout.getChildAt(0) instanceof AdView);

        // Both calls should reach the banner, seen as "pause" then "resume" in the AdView log
        // lines.
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), logs("AdView"));
    }
}
