package com.ss.union.game.sdk.core.base.debug.behaviour_check.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BehaviorLogUploaderTest {

    @Test
    public void configFetchedOnceADayAndErrorsUploadedAtTheLimitOrOnTheTimerEachOnce() throws Exception {
        // Setting the debug switch before Host.start() means it is already in place when the SDK
        // starts, which turns on behaviour checking.
        ThirdParamsConfigManager.jsonObject = new JSONObject("{\"lg_debug_switch\":true}");
        ActivityController<? extends Activity> game = Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        // Accepting the consent triggers exactly one config fetch.
        assertEquals(1, BackendServer.behaviorConfigFetches());
        // The JSON config has no package name, so the uploads carry the app's own.
        assertEquals("com.belbevo.smasher", ConfigManager.PackageConfig.getPackageName());

        // The first run's config uploads 10 real-time errors at once, fewer after 5 minutes.
        for (int i = 0; i < 9; i++) {
            // Nine errors stay under the real-time limit of ten. The tenth sends all ten together.
            BehaviourCheckManager.reportError("REWARD_VIDEO_AD", "behavior", "广告", "1", "load " + i);
        }
        Host.pass(500);
        assertEquals(0, BackendServer.uploadedBehaviorLogs().size());
        BehaviourCheckManager.reportError("REWARD_VIDEO_AD", "behavior", "广告", "1", "load 9");
        Host.pass(1000);
        assertEquals(10, BackendServer.uploadedBehaviorLogs().size());
        JSONObject log = new JSONObject(BackendServer.uploadedBehaviorLogs().get(0));
        // The module key is uploaded as its display name, and the code string "1" becomes the
        // number 1.
        assertEquals("激励视频广告", log.getString("businessModule"));
        assertEquals(1, log.getInt("errorCode"));

        // A waiting error survives a background and foreground cycle once; no second fetch today.
        BehaviourCheckManager.reportError("REWARD_VIDEO_AD", "behavior", "广告", "1", "load 10");
        // A background and foreground cycle neither fetches the config again on the same day nor
        // flushes the waiting error.
        game.pause().stop();
        game.restart().resume();
        Host.pass(1000);
        assertEquals(1, BackendServer.behaviorConfigFetches());
        assertEquals(10, BackendServer.uploadedBehaviorLogs().size());
        // The five-minute timer runs on the main looper. Idling it that long sends the waiting
        // error, and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Host.pass(1000);
        assertEquals(11, BackendServer.uploadedBehaviorLogs().size());
    }
}
