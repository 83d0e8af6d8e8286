package com.gg.game.plugins.impl;

import android.util.Log;

import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleReviewPlugin extends AbstractActivityPlugin {
    private String TAG = GoogleReviewPlugin.class.getSimpleName();
    private Cocos2dxActivity activity;

    @Override
    public void initActivity(Cocos2dxActivity activity){
        this.activity = activity;
    }

    /**
     * activity must be set by initActivity first. The game receives googleReviewCallback('true')
     * once the review flow launched with the requested info has finished, or ('false') when the
     * request task failed.
     */
    public void review(){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if(task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(flow ->
                        ThirdSDKUtils.gLThreadCallBack( "googleReviewCallback('true');"));
            }else{
                Log.w(TAG, task.getException().getMessage());
                ThirdSDKUtils.gLThreadCallBack( "googleReviewCallback('false');");
            }
        });
    }

}
