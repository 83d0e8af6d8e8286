/*
 * Runs Google Sign-In for the game: initActivity builds the sign-in client about 100 ms later,
 * login starts the sign-in activity, and onActivityResult unpacks the returned account and passes
 * it to callback. The result reaches the game script as googleLoginCallbackStart and
 * googleLoginCallbackFinal calls carrying the account's ID token.
 */
package com.gg.game.plugins.impl;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleSignInPlugin extends AbstractActivityPlugin {
    private String TAG = GoogleSignInPlugin.class.getSimpleName();
    private Cocos2dxActivity activity;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Passed to requestIdToken so the signed-in account carries an ID token issued for this server
     * client.
     */
    private String serverClientID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Request code that ties the sign-in activity's result back to this plugin in
     * onActivityResult.
     */
    private int RC_SIGN_IN = 888;

    @Override
    public void initActivity(Cocos2dxActivity activity) {
        this.activity = activity;
        // Setup is deferred, so mGoogleSignInClient stays null until this runs and login needs it
        // to exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupGoogleSignInClient();
            }
        }, 100);
    }

    private void setupGoogleSignInClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(this.serverClientID)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    public void login() {
        Log.d(TAG, "login");
        GoogleSignIn.getLastSignedInAccount(activity);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getSignedInAccountFromIntent returns an already completed task, whose account or
            // ApiException handleSignInResult unpacks.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which turns into callback(null).
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            this.callback(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            this.callback(null);
        }
    }

    // The token is passed to the game in two parts: the first 600 characters, then the rest
    private void callback(GoogleSignInAccount account) {
        String callString = "";
        // Failure sends one call, googleLoginCallbackStart(false,''); success sends two, Start
        // first and Final second.
        if (account == null) {
            callString = "googleLoginCallbackStart(false,'');";
        } else {
            String middle = account.getIdToken();
            // For a 1,000-character token, start holds characters 0 to 599 and end holds the
            // remaining 400.
            String start = middle.substring(0, 600);
            String end = middle.substring(600);
            ThirdSDKUtils.gLThreadCallBack("googleLoginCallbackStart(true,'" + start + "');");
            callString = "googleLoginCallbackFinal('" + end + "');";
        }
        ThirdSDKUtils.gLThreadCallBack(callString);
    }



}
