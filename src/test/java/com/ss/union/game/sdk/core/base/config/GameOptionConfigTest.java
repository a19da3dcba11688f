package com.ss.union.game.sdk.core.base.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GameOptionConfigTest {

    @Test
    public void splashAdFrequencyCountsWithinADayAndRestartsOnANewDay() throws Exception {
        Host.start();
        // With a frequency of 2, only the first check in a day passes. Moving the clock on by a
        // day lets loads through again.
        GameOptionConfig.GameOption.updateGameOption(GameSDKOption.fromJson(
                new JSONObject("{\"splash_ad\":{\"group\":\"B2\",\"enable\":true,\"frequency\":2}}")));
        assertTrue(GameOptionConfig.GameOption.SplashAdTest.isCanLoadAd());
        assertFalse(GameOptionConfig.GameOption.SplashAdTest.isCanLoadAd());
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertTrue(GameOptionConfig.GameOption.SplashAdTest.isCanLoadAd());
    }
}
