package com.gg.game.plugins.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.d0;
import com.facebook.f0;
import com.facebook.h0;
import com.facebook.l0;
import com.facebook.login.e0;
import com.facebook.login.g0;
import com.facebook.o0;
import com.facebook.r0;
import com.facebook.u;
import com.facebook.u0;
import com.gg.game.ThirdSDKUtils;
import com.gg.game.plugins.AbstractActivityPlugin;
import com.gg.game.plugins.Base64;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports every login outcome to the script side as fbLoginCallback(success, id, name); failures
 * send false with empty id and name.
 */
public class FacebookPlugin extends AbstractActivityPlugin {
	private Cocos2dxActivity activity = null;
	private d0 callbackManager;

	@Override
	public void initActivity(Cocos2dxActivity ctx) {
		this.activity = ctx;

		l0.a(u0.REQUESTS);
		callbackManager = d0.a_2.a();

		// A successful result does not report at once; it first fetches id and name through
		// getUserInfo. Cancel and error each show a toast and report failure.
		e0.g().p(callbackManager, new f0<g0>() {
			@Override
			public void a(g0 loginResult) {
				getUserInfo();
			}

			@Override
			public void b() {
				Toast.makeText(Cocos2dxActivity.getContext(), "cancel", Toast.LENGTH_SHORT).show();
				ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
			}

			@Override
			public void c(h0 exception ) {
				Toast.makeText(Cocos2dxActivity.getContext(), "We met some problems, please try again later.",
						Toast.LENGTH_SHORT).show();
				ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
			}
		});

		// Logs a Base64 SHA digest of each signing certificate. Any exception is dropped so it
		// cannot stop initialisation.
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
		final o0 request = o0.B(u.d(), new o0.d_2() {
			@Override
			public void a(JSONObject object, r0 response) {
				// Any error on the response reports failure with empty fields.
				if (response.b() != null) {
					ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(false,'','');");
				} else {
					try {
						// escape the name so it stays inside the quoted script argument
						ThirdSDKUtils.gLThreadCallBack("fbLoginCallback(true,'" + object.get("id").toString() + "','"
								+ object.get("name").toString().replace("\\", "\\\\").replace("'", "\\'") + "');");
					} catch (JSONException e) {
						// If id or name is absent, only the stack trace is printed and
						// fbLoginCallback is not called.
						e.printStackTrace();
					}

				}
			}

		});

		Bundle par = new Bundle();
		par.putString("fields", "id,name,picture,gender,email,age_range,link,third_party_id");
		request.H(par);

		// j() runs on its own thread so the caller is not held while it runs.
		new Thread() {
			@Override
			public void run() {
				request.j();
			};
		}.start();

	}

	public void login() throws IOException {
		u accessToken = u.d();
		// 如果已经登陆了直接调用用户信息接口
		if (accessToken != null && ! accessToken.p()) {
			getUserInfo();
		} else {
			// Only public_profile is requested.
			e0.g().l((Activity) Cocos2dxActivity.getContext(), Arrays.asList("public_profile"));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is set in initActivity, so initActivity must run before any result
		// arrives here.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
