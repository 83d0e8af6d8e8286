/*
 * Bridges Facebook login into the game script. login either reuses a still-valid access token or
 * starts a read-permission login, and the LoginManager callback registered in initActivity sends a
 * successful login into getUserInfo. getUserInfo fetches the profile with a Graph "me" request on
 * a background thread. It reports the outcome as a fbLoginCallback(...) script string passed to
 * ThirdSDKUtils.gLThreadCallBack, with false and two empty strings on cancel, error or Graph
 * failure. initActivity must run before login or onActivityResult because it creates the
 * callbackManager they rely on.
 */
package com.gg.game.plugins.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.gg.game.plugins.Base64;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPlugin extends AbstractActivityPlugin {
	private Cocos2dxActivity activity = null;
	private CallbackManager callbackManager;

	@Override
	public void initActivity(Cocos2dxActivity ctx) {
		this.activity = ctx;

		FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
		// LoginManager delivers onSuccess, onCancel and onError only through this manager, which
		// is why onActivityResult must pass results to this same instance.
		callbackManager = CallbackManager.Factory.create();

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				getUserInfo();
			}

			@Override
			public void onCancel() {
				Toast.makeText(Cocos2dxActivity.getContext(), "cancel", Toast.LENGTH_SHORT).show();
				ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
			}

			@Override
			public void onError(FacebookException exception ) {
				Toast.makeText(Cocos2dxActivity.getContext(), "We met some problems, please try again later.",
						Toast.LENGTH_SHORT).show();
				ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
			}
		});

		// Logs a Base64 SHA digest of each signing signature of the package under the tag
		// "MainActivity"; any exception is caught and dropped so initialisation still finishes.
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.w("MainActivity", "key========" + Base64.encodeBytes(md.digest()));
			}
		} catch (Exception e) {
		}
	}

	private void getUserInfo() {
		final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				if (response.getError() != null) {
					ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
				} else {
					// For a name O'Neil the script receives
					// fbLoginCallback(true,'<id>','O\'Neil'); backslashes are doubled first so the
					// ones added for quotes are not doubled again.
					try {
						// escape the name so it stays inside the quoted script argument
						ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(true,'" + object.get("id").toString() + "','"
								+ object.get("name").toString().replace("\\", "\\\\").replace("'", "\\'") + "');");
					} catch (JSONException e) {
						// A missing id or name field ends here, and then no fbLoginCallback
						// reaches the script at all.
						e.printStackTrace();
					}

				}
			}

		});

		Bundle par = new Bundle();
		// Only id and name from this field list are read in the callback above.
		par.putString("fields", "id,name,picture,gender,email,age_range,link,third_party_id");
		request.setParameters(par);

		// executeAndWait() runs on its own thread so the caller is not held while it runs.
		new Thread() {
			@Override
			public void run() {
				request.executeAndWait();
			};
		}.start();

	}

	public void login() throws IOException {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// 如果已经登陆了直接调用用户信息接口
		if (accessToken != null && ! accessToken.isExpired()) {
			getUserInfo();
		} else {
			// A fresh login's onSuccess also calls getUserInfo, so both branches end in the same
			// script callback.
			LoginManager.getInstance().logInWithReadPermissions((Activity) Cocos2dxActivity.getContext(), Arrays.asList("public_profile"));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the login result does not reach the callbacks registered in
		// initActivity.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
