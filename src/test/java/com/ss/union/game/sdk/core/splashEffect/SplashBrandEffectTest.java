package com.ss.union.game.sdk.core.splashEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectPortraitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SplashBrandEffectTest {

    @Test
    public void firstForegroundStartPlaysTheVideoOnceAndASecondPlaysNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The switch on through the SDK's JSON config, which ConfigManager reads instead of resources.
        ThirdParamsConfigManager.jsonObject = new JSONObject().put("lg_splash_effect_switch_v2", true);
        // An array, so the lambda can count the calls.
        int[] finished = new int[1];
        SplashBrandEffect.setListener(app, () -> finished[0]++);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before start, so the splash's player is captured when it is created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String uri = SplashBrandEffect.getVideoUri(app);
        // A 1000 ms video with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityController<? extends Activity> game = Host.start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashEffectPortraitActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Core").stream().anyMatch(log -> log.msg.contains("ohayoo_sdk_launchvideo")));
        // The game is stopped before the splash is built, as an activity switch would do.
        game.pause().stop();
        ActivityController<SplashEffectPortraitActivity> splash =
                Robolectric.buildActivity(SplashEffectPortraitActivity.class, intent).setup();
        // At 500 ms the 1000 ms video is still playing and the listener has not been told.
        Host.pass(500);
        assertEquals(DataSource.toDataSource(uri), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertFalse(splash.get().isFinishing());
        assertEquals(0, finished[0]);

        // 500 + 700 = 1200 ms, past the video's end, so the splash finishes and the listener is
        // told once.
        Host.pass(700);
        assertTrue(splash.get().isFinishing());
        assertEquals(1, finished[0]);
        splash.pause().stop().destroy();
        // Coming back to the foreground twice more starts no splash and does not tell the listener
        // again: only the first start plays the video.
        game.restart().resume();
        game.pause().stop().restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, finished[0]);
    }
}
