/*
 * Checks the Facebook and Google sign-in flows, the review flow and CrashShieldHandler. Each login
 * test answers the screen that the game started for a result, then compares the scripts in the
 * evalString log. Script arguments sit in single quotes, and a quote inside a value is escaped
 * with a backslash. The After step clears the Facebook access token so that a login in one test
 * does not carry into the next.
 */
package com.gg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.AccessToken;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SignInReviewTest extends GameTest {

    @After
    public void signOut() {
        // The current access token is static, so without this reset a later test's fbLogin could
        // start no screen.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Plays the user: answers the screen that the game started for a result. */
    private void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void facebookLoginReportsTheUserAndKeepsTheToken() throws Exception {
        ThirdSDKUtils.fbLogin();
        answer(Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("name", "O'Neil"));
        // O'Neil comes back as O\'Neil so that it cannot end the quoted argument.
        assertEquals("fbLoginCallback(true,'42','O\\'Neil');", awaitScript("fbLoginCallback"));

        ThirdSDKUtils.fbLogin();
        // The second login starts no screen yet reports the same user, which shows the first
        // login's token is reused.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        await(() -> scripts().size() == 2);
        assertEquals(List.of("fbLoginCallback(true,'42','O\\'Neil');", "fbLoginCallback(true,'42','O\\'Neil');"), scripts());
    }

    @Test
    public void facebookLoginCancelledOrFailedReportsFailure() throws Exception {
        ThirdSDKUtils.fbLogin();
        answer(Activity.RESULT_CANCELED, null);
        ThirdSDKUtils.fbLogin();
        // A cancel and a result that carries an error extra both give false with two empty
        // strings.
        answer(Activity.RESULT_OK, new Intent().putExtra("error", "network"));

        assertEquals(List.of("fbLoginCallback(false,'','');", "fbLoginCallback(false,'','');"), scripts());
    }

    @Test
    public void googleLoginHandsTheIdTokenInTwoParts() {
        // This 1000-character token comes back as its first 600 characters in
        // googleLoginCallbackStart and the remaining 400 in googleLoginCallbackFinal.
        String token = "a".repeat(600) + "b".repeat(400);
        ThirdSDKUtils.googleLogin();
        answer(Activity.RESULT_OK, new Intent().putExtra("idToken", token));
        ThirdSDKUtils.googleLogin();
        // A cancel gives only a Start script with false, and no Final script follows.
        answer(Activity.RESULT_CANCELED, null);

        assertEquals(List.of("googleLoginCallbackStart(true,'" + "a".repeat(600) + "');",
                "googleLoginCallbackFinal('" + "b".repeat(400) + "');", "googleLoginCallbackStart(false,'');"), scripts());
    }

    @Test
    public void reviewNeedsThePlayStoreAndLaunchesTheFlow() {
        ThirdSDKUtils.googleReview();
        // Before com.android.vending is installed, no screen starts and the callback gets 'false'.
        // After install, the started intent targets that package and the callback gets 'true'.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        ThirdSDKUtils.googleReview();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());

        assertEquals(List.of("googleReviewCallback('false');", "googleReviewCallback('true');"), scripts());
    }

    @Test
    public void crashShieldRecordsOnlyOnceEnabled() {
        Object before = new Object();
        Object after = new Object();
        RuntimeException crash = new RuntimeException("crash");

        // Before enable, handling a throwable does not mark the object. After enable, it does.
        CrashShieldHandler.handleThrowable(crash, before);
        assertFalse(CrashShieldHandler.isObjectCrashing(before));
        CrashShieldHandler.enable();
        CrashShieldHandler.handleThrowable(crash, after);
        assertTrue(CrashShieldHandler.isObjectCrashing(after));
        // This call is only required not to throw.
        CrashShieldHandler.scheduleCrashInDebug(crash);
    }
}
