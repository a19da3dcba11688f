package com.ss.union.game.sdk.core.base.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OauthManagerTest {
    /**
     * Callback results in order: a success as "suc <code>", a failure as "<code> <msg>".
     */
    private final List<String> got = new ArrayList<>();
    private final OauthManager.OauthCallback callback = new OauthManager.OauthCallback() {
        @Override
        public void onSuc(String authCode) {
            got.add("suc " + authCode);
        }

        @Override
        public void onFail(int code, String msg) {
            got.add(code + " " + msg);
        }
    };
    private Activity game;

    /** The sign-in does not wait for the SDK's init (and the consent shows only in a class's first test). */
    @Before
    public void start() throws Exception {
        game = Host.start().get();
    }

    /** Starts the authorisation, answers the sign-in app with that button and opens the activity it returns to. */
    private Activity signIn(String button) throws Exception {
        OauthManager.dyOauth(game, callback);
        // The flow starts the sign-in app and then the entry activity it returns to. Any other
        // started intents in between are skipped.
        for (String expected : new String[]{"SignInAppActivity", "TikTokLoginEntryActivity"}) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (!intent.getComponent().getClassName().endsWith(expected)) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            if (expected.equals("TikTokLoginEntryActivity")) {
                return activity;
            }
            // "button1" allows and "button2" refuses. Idling lets the sign-in app send its answer.
            Host.find(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void allowedSignInHandsTheAuthCodeToTheCallbackThenFinishesAndReleases() throws Exception {
        Activity entry = signIn("button1");
        assertEquals(1, got.size());
        // The auth code is 36 characters of hex digits and dashes, the form of a UUID string.
        assertTrue(got.get(0), got.get(0).matches("suc [0-9a-f-]{36}"));
        assertTrue(entry.isFinishing());
        // The manager drops the callback once it has fired, so a later result cannot reach it.
        assertNull(OauthManager.init().getDyOauthCallback());
    }

    @Test
    public void refusalAndABrokenReturnIntentReachTheCallbackAsErrors() throws Exception {
        assertTrue(signIn("button2").isFinishing());
        OauthManager.dyOauth(game, callback);
        // An entry activity started with an empty intent carries no answer, so the pending
        // callback gets -202.
        Activity broken = Robolectric.buildActivity(TikTokLoginEntryActivity.class, new Intent()).setup().get();
        // Both results arrive in order: the refusal first, then the broken return.
        assertEquals("[-2 refused by the user, -202 系统错误，请稍后再试]", got.toString());
        assertTrue(broken.isFinishing());
        assertNull(OauthManager.init().getDyOauthCallback());
    }
}
