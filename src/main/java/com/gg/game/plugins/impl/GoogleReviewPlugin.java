package com.gg.game.plugins.impl;

import android.util.Log;

import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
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
     * or ('false') depending only on whether the request task succeeded.
     */
    public void review(){
        ReviewManagerFactory.create(activity).requestReviewFlow().addOnCompleteListener(task -> {
            if(task.g()) {
                ThirdSDKUtils.gLThreadCallBack( "googleReviewCallback('true');");
            }else{
                Log.w(TAG, task.getException().getMessage());
                ThirdSDKUtils.gLThreadCallBack( "googleReviewCallback('false');");
            }
        });
    }

}
