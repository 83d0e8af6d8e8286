package com.gg.game.plugins.impl;

import android.app.ActionBar;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.google.android.gms.ads.c0.c_2;
import com.google.android.gms.ads.d0.a_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h0.d_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.r;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Handles banner, interstitial and rewarded ads and reports results to the script as
 * interstitialAdsCallback(ok, text) and rewardAdsCallback(ok, amount).
 */
public class GoogleAdsPlugin extends AbstractActivityPlugin {

    private Cocos2dxActivity activity;

    private a_2 mInterstitialAd;
    private com.google.android.gms.ads.h0.b_2 mRewardedAd;
    private i adView;

    /**
     * True once the full-screen callback is attached to the current interstitial. Reset on every
     * new load so each loaded ad gets its own callback.
     */
    private Boolean interstitialAdIsSetCallBack = false;
    private Boolean rewardedAdIsSetCallBack = false;
    /**
     * Loading flags stop overlapping loads. They are cleared on load failure or when the ad is
     * shown, not on load success. A loaded but unshown ad therefore blocks new loads.
     */
    private Boolean interstitialAdLoading = false;
    private Boolean rewardedAdLoading = false;

    String bannerAd = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    String interstitialAd = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    String rewardedAd = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID";

    @Override
    public void initActivity(Cocos2dxActivity ctx) {
        this.activity = ctx;

        // Handler() binds to the calling thread's looper, so initActivity must run on a looper
        // thread. Setup is deferred by 1000 ms.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAds();
            }
        }, 1000);
    }

    /**
     * Only the rewarded ad is preloaded. The interstitial first loads on a showAds call, which
     * reports 'no ready' that time.
     */
    private void setupAds() {
        o.a(activity, new c_2() {
            @Override
            public void a(com.google.android.gms.ads.c0.b_2 initializationStatus) {
                Log.e("GoogleAdsPlugin", "initializationStatus.toString()");
            }
        });
        loadRewardedAd();
    }

    /**
     * Each call adds another full-size layout and replaces adView. Lifecycle forwarding then
     * reaches only the newest banner.
     */
    public void loadBannerAd() {
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ActionBar.LayoutParams layout_param = new ActionBar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(layout, layout_param);
            
        adView = new i(this.activity);
        adView.setAdUnitId(this.bannerAd);
        adView.setAdSize(g.a);

        layout.addView(adView);
        
        f adRequest = new f.a_2().c();
        // Each override only calls super, so the listener changes no behaviour.
        adView.setAdListener(new com.google.android.gms.ads.c_2() {
            @Override
            public void U() {
                super.U();
            }

            @Override
            public void f() {
                super.f();
            }

            @Override
            public void g(m loadAdError) {
                super.g(loadAdError);
            }

            @Override
            public void h() {
                super.h();
            }

            @Override
            public void l() {
                super.l();
            }

            @Override
            public void p() {
                super.p();
            }
        });
        adView.b(adRequest);
    }

    public void loadInterstitialAd() {
        if (this.interstitialAdLoading) {
            return;
        }
        this.interstitialAdLoading = true;

        f adRequest = new f.a_2().c();
        a_2.a(this.activity, this.interstitialAd, adRequest,
                new com.google.android.gms.ads.d0.b_2() {
                    @Override
                    public void a(m loadAdError) {
                        Log.i("GoogleAdsPlugin", loadAdError.c());
                        mInterstitialAd = null;
                        interstitialAdLoading = false;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.b(),
                                        loadAdError.a(),
                                        loadAdError.c());
                        Log.d("GoogleAdsPlugin", "onAdFailedToLoad() with error:  " + error);

                        // Load failure is reported to the script with the formatted domain, code
                        // and message, escaped to stay inside the quoted script argument.
                        ThirdSDKUtils.gLThreadCallBack("interstitialAdsCallback(false,'" + error.replace("\\", "\\\\").replace("'", "\\'") + "');");
                    }

                    @Override
                    public void b(a_2 interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("GoogleAdsPlugin", "onAdLoaded");
                    }
                });
        // Runs as soon as the request is issued, before any result, so the next loaded ad gets a
        // fresh callback in showAds.
        interstitialAdIsSetCallBack = false;
    }

    public void loadRewardedAd() {
        if (this.rewardedAdLoading) {
            return;
        }
        this.rewardedAdLoading = true;

        f adRequest = new f.a_2().c();
        com.google.android.gms.ads.h0.b_2
                .a(
                        this.activity,
                        this.rewardedAd,
                        adRequest,
                        new com.google.android.gms.ads.h0.c_2() {
                            @Override
                            public void a(m loadAdError) {
                                Log.d("GoogleAdsPlugin", loadAdError.c());
                                mRewardedAd = null;
                                rewardedAdLoading = false;
                            }

                            @Override
                            public void b(com.google.android.gms.ads.h0.b_2 rewardedAd) {
                                mRewardedAd = rewardedAd;
                                Log.d("GoogleAdsPlugin", "Ad was loaded.");
                            }
                        });
        rewardedAdIsSetCallBack = false;
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls are forwarded only after loadBannerAd has created adView.
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.d();
        }
    }

    /**
     * Runs on the UI thread, and any exception is swallowed. Each path sends at most one
     * interstitialAdsCallback: true on dismiss, false on show failure, false with 'no ready' when
     * nothing is loaded.
     */
    public void showAds() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mInterstitialAd != null) {
                                if (!interstitialAdIsSetCallBack) {
                                    mInterstitialAd.b(
                                            new l() {
                                                @Override
                                                public void b() {
                                                    // Called when fullscreen content is dismissed.
                                                    // Make sure to set your reference to null so you don't
                                                    // show it a second time.
                                                    mInterstitialAd = null;
                                                    Log.d("GoogleAdsPlugin", "The ad was dismissed.");
                                                    ThirdSDKUtils.gLThreadCallBack(
                                                            "interstitialAdsCallback(true,'onAdDismissedFullScreenContent');");
                                                    // Reloads after dismissal so the next showAds has an
                                                    // ad. The show-failure path does not reload. A later
                                                    // showAds starts the load because mInterstitialAd is
                                                    // then null.
                                                    loadInterstitialAd();
                                                }

                                                @Override
                                                public void c(
                                                        com.google.android.gms.ads.a_2 adError) {
                                                    // Called when fullscreen content failed to show.
                                                    // Make sure to set your reference to null so you don't
                                                    // show it a second time.
                                                    mInterstitialAd = null;
                                                    Log.d(
                                                            "GoogleAdsPlugin",
                                                            "The ad failed to show.");
                                                    ThirdSDKUtils.gLThreadCallBack(
                                                            "interstitialAdsCallback(false,'onAdFailedToShowFullScreenContent');");
                                                }

                                                @Override
                                                public void e() {
                                                    // Called when fullscreen content is shown.
                                                    Log.d("GoogleAdsPlugin", "The ad was shown.");
                                                }
                                            });
                                    interstitialAdIsSetCallBack = true;
                                }
                                mInterstitialAd.d(activity);
                                // Clearing the flag here is the only reset after a successful
                                // load, and it lets the reload after dismissal proceed.
                                interstitialAdLoading = false;
                            } else {
                                // Starts a load, which does nothing if one is already running, and
                                // reports not ready.
                                loadInterstitialAd();
                                ThirdSDKUtils.gLThreadCallBack("interstitialAdsCallback(false,'no ready');");
                                Log.d("GoogleAdsPlugin", "The interstitial ad wasn't ready yet.");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void showRewardAds(String customData) {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mRewardedAd != null) {
                            d_2 request =
                                    new d_2.a_2().b(customData).a();
                            mRewardedAd.c(request);
                            if (!rewardedAdIsSetCallBack) {
                                mRewardedAd.b(
                                        new l() {
                                            @Override
                                            public void b() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                mRewardedAd = null;
                                                Log.d(
                                                        "GoogleAdsPlugin",
                                                        "onAdDismissedFullScreenContent");
                                                loadRewardedAd();
                                            }

                                            @Override
                                            public void c(com.google.android.gms.ads.a_2 adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                Log.d(
                                                        "GoogleAdsPlugin",
                                                        "onAdFailedToShowFullScreenContent");
                                                // No reload here; the next showRewardAds starts one
                                                // because mRewardedAd is null.
                                                mRewardedAd = null;
                                                ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(false,0);");
                                            }

                                            @Override
                                            public void e() {
                                                // Called when fullscreen content is shown.
                                                Log.d("GoogleAdsPlugin", "onAdShowedFullScreenContent");
                                            }
                                        });
                                rewardedAdIsSetCallBack = true;
                            }
                            mRewardedAd.d(
                                    activity,
                                    new r() {
                                        @Override
                                        public void a(com.google.android.gms.ads.h0.a_2 rewardItem) {
                                            // Handle the reward.
                                            Log.d("GoogleAdsPlugin", "The user earned the reward.");
                                            int rewardAmount = rewardItem.b();
                                            String rewardType = rewardItem.a();
                                            // Only the amount goes to the script; the reward type
                                            // is read but not passed on.
                                            ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(true,"+rewardAmount+");" );
                                        }
                                    });
                            // Cleared so the reload after dismissal is not blocked by the guard in
                            // loadRewardedAd.
                            rewardedAdLoading = false;
                        } else {
                            loadRewardedAd();
                            Log.d("GoogleAdsPlugin", "The rewardAds ad wasn't ready yet.");
                            // Not ready is reported as failure with amount 0.
                            ThirdSDKUtils.gLThreadCallBack("rewardAdsCallback(false,0);");
                        }
                    }
                });
    }
}
