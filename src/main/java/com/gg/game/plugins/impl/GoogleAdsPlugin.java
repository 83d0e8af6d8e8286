/*
 * Wraps Google Mobile Ads for the game: a banner view, an interstitial and a rewarded ad, with
 * outcomes reported to the script as strings passed to ThirdSDKUtils.gLThreadCallBack.
 * initActivity waits about one second, then setupAds initialises MobileAds and preloads a rewarded
 * ad; within this class, interstitial loads start from showAds when none is ready and after one is
 * dismissed. Each full-screen kind pairs a held ad field with a loading flag that drops duplicate
 * load requests and a flag recording whether its FullScreenContentCallback is attached. Show
 * methods post their work to the UI thread, and the lifecycle overrides pause, resume and destroy
 * the banner when one exists.
 */
package com.gg.game.plugins.impl;

import android.app.ActionBar;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleAdsPlugin extends AbstractActivityPlugin {

    /**
     * Set by initActivity; every load and show method uses it, so none of them can run before
     * initActivity.
     */
    private Cocos2dxActivity activity;

    /**
     * Holds a loaded interstitial ready to show; it is null before any load, after a failed load,
     * and once an ad is dismissed or fails to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Same lifecycle as mInterstitialAd, for the rewarded ad.
     */
    private RewardedAd mRewardedAd;
    private AdView adView;

    /**
     * Records whether the currently held ad already has its FullScreenContentCallback; a new load
     * resets it so the next ad gets its own callback.
     */
    private Boolean interstitialAdIsSetCallBack = false;
    private Boolean rewardedAdIsSetCallBack = false;
    /**
     * True from the start of a load until the load fails or the ad is shown; a successful load
     * leaves it true, so load calls return early while an ad is held.
     */
    private Boolean interstitialAdLoading = false;
    private Boolean rewardedAdLoading = false;

    /**
     * Ad unit IDs used by the banner, interstitial and rewarded requests respectively.
     */
    String bannerAd = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    String interstitialAd = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    String rewardedAd = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID";

    @Override
    public void initActivity(Cocos2dxActivity ctx) {
        this.activity = ctx;

        // The no-argument Handler posts to the looper of the thread calling initActivity, so
        // setupAds runs on that thread about 1000 ms later.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAds();
            }
        }, 1000);
    }

    private void setupAds() {
        // Initialisation completion is only logged; loadRewardedAd is called straight after,
        // without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("GoogleAdsPlugin", "initializationStatus.toString()");
            }
        });
        loadRewardedAd();
    }

    public void loadBannerAd() {
        // Each call adds another full-size vertical layout over the activity content and replaces
        // adView, so the lifecycle overrides reach only the most recent banner.
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ActionBar.LayoutParams layout_param = new ActionBar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(layout, layout_param);
            
        adView = new AdView(this.activity);
        adView.setAdUnitId(this.bannerAd);
        // The banner is the first child of a vertical layout, so it sits at the top of the screen.
        adView.setAdSize(AdSize.BANNER);

        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        // Every override here only calls the superclass, so banner events reach neither the script
        // nor the log.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(adRequest);
    }

    public void loadInterstitialAd() {
        // Example: two quick calls start one load; the second returns here because the first has
        // already set the flag.
        if (this.interstitialAdLoading) {
            return;
        }
        this.interstitialAdLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.activity, this.interstitialAd, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("GoogleAdsPlugin", loadAdError.getMessage());
                        // Clearing the ad and the loading flag lets the next call past the guard
                        // to retry; the error text follows the pattern "domain: ..., code: ...,
                        // message: ...".
                        mInterstitialAd = null;
                        interstitialAdLoading = false;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        Log.d("GoogleAdsPlugin", "onAdFailedToLoad() with error:  " + error);

                        // Load failure is reported to the script with the formatted domain, code
                        // and message, escaped to stay inside the quoted script argument.
                        ThirdSDKUtils.gLThreadCallBack("interstitialAdsCallback(false,'" + error.replace("\\", "\\\\").replace("'", "\\'") + "');");
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("GoogleAdsPlugin", "onAdLoaded");
                    }
                });
        // Runs just after the asynchronous load is started, before its result arrives, so the flag
        // describes the ad that is about to be delivered rather than the previous one.
        interstitialAdIsSetCallBack = false;
    }

    public void loadRewardedAd() {
        if (this.rewardedAdLoading) {
            return;
        }
        this.rewardedAdLoading = true;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd
                .load(
                        this.activity,
                        this.rewardedAd,
                        adRequest,
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Unlike the interstitial path, a rewarded load failure is only
                                // logged; the next showRewardAds call finds no ad, retries the
                                // load and reports rewardAdsCallback(false,0).
                                Log.d("GoogleAdsPlugin", loadAdError.getMessage());
                                mRewardedAd = null;
                                rewardedAdLoading = false;
                            }

                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd) {
                                mRewardedAd = rewardedAd;
                                Log.d("GoogleAdsPlugin", "Ad was loaded.");
                            }
                        });
        rewardedAdIsSetCallBack = false;
    }

    /**
     * The lifecycle overrides act only on the banner; held full-screen ads are left as they are.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void showAds() {
        // The work is posted to the UI thread, so the call returns before anything is shown and
        // the script learns the outcome only through callbacks.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while attaching the callback or showing is caught and
                        // dropped, and then the script receives no callback.
                        try {
                            if (mInterstitialAd != null) {
                                // The callback is attached once per loaded ad; the flag stops it
                                // being attached again if show runs twice on the same object.
                                if (!interstitialAdIsSetCallBack) {
                                    mInterstitialAd.setFullScreenContentCallback(
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when fullscreen content is dismissed.
                                                    // Make sure to set your reference to null so you don't
                                                    // show it a second time.
                                                    mInterstitialAd = null;
                                                    Log.d("GoogleAdsPlugin", "The ad was dismissed.");
                                                    ThirdSDKUtils.gLThreadCallBack(
                                                            "interstitialAdsCallback(true,'onAdDismissedFullScreenContent');");
                                                    // Dismissal reports success and starts loading the
                                                    // next interstitial at once, so a later showAds can
                                                    // find one ready.
                                                    loadInterstitialAd();
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(
                                                        AdError adError) {
                                                    // Called when fullscreen content failed to show.
                                                    // Make sure to set your reference to null so you don't
                                                    // show it a second time.
                                                    mInterstitialAd = null;
                                                    Log.d(
                                                            "GoogleAdsPlugin",
                                                            "The ad failed to show.");
                                                    // A failed show clears the ad but starts no reload;
                                                    // the next showAds call takes the null branch and
                                                    // loads one.
                                                    ThirdSDKUtils.gLThreadCallBack(
                                                            "interstitialAdsCallback(false,'onAdFailedToShowFullScreenContent');");
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Called when fullscreen content is shown.
                                                    Log.d("GoogleAdsPlugin", "The ad was shown.");
                                                }
                                            });
                                    interstitialAdIsSetCallBack = true;
                                }
                                mInterstitialAd.show(activity);
                                // Clearing the flag here lets the reload in
                                // onAdDismissedFullScreenContent get past the guard in
                                // loadInterstitialAd.
                                interstitialAdLoading = false;
                            } else {
                                // With no ad ready, a load starts and
                                // interstitialAdsCallback(false,'no ready') is sent immediately
                                // rather than waiting for the load.
                                loadInterstitialAd();
                                ThirdSDKUtils.gLThreadCallBack("interstitialAdsCallback(false,'no ready');");
                                Log.d("GoogleAdsPlugin", "The interstitial ad wasn't ready yet.");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * customData is set as the server-side verification data on the held ad before each show.
     */
    public void showRewardAds(String customData) {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mRewardedAd != null) {
                            ServerSideVerificationOptions request =
                                    new ServerSideVerificationOptions.Builder().setCustomData(customData).build();
                            mRewardedAd.setServerSideVerificationOptions(request);
                            if (!rewardedAdIsSetCallBack) {
                                mRewardedAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                mRewardedAd = null;
                                                Log.d(
                                                        "GoogleAdsPlugin",
                                                        "onAdDismissedFullScreenContent");
                                                // Dismissal only starts a reload; the reward itself
                                                // reaches the script through onUserEarnedReward.
                                                loadRewardedAd();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                Log.d(
                                                        "GoogleAdsPlugin",
                                                        "onAdFailedToShowFullScreenContent");
                                                mRewardedAd = null;
                                                // A failed show reports false with amount 0 and,
                                                // unlike dismissal, starts no new load.
                                                ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(false,0);");
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                Log.d("GoogleAdsPlugin", "onAdShowedFullScreenContent");
                                            }
                                        });
                                rewardedAdIsSetCallBack = true;
                            }
                            mRewardedAd.show(
                                    activity,
                                    new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            // Handle the reward.
                                            Log.d("GoogleAdsPlugin", "The user earned the reward.");
                                            int rewardAmount = rewardItem.getAmount();
                                            String rewardType = rewardItem.getType();
                                            // Only the amount is passed on; for example an item
                                            // with amount 10 sends rewardAdsCallback(true,10);
                                            ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(true,"+rewardAmount+");" );
                                        }
                                    });
                            // Clearing the flag here lets the reload after dismissal get past the
                            // guard in loadRewardedAd.
                            rewardedAdLoading = false;
                        } else {
                            // With no ad ready, a load starts and failure with amount 0 is
                            // reported at once, so the script can retry later.
                            loadRewardedAd();
                            Log.d("GoogleAdsPlugin", "The rewardAds ad wasn't ready yet.");
                            ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(false,0);");
                        }
                    }
                });
    }
}
