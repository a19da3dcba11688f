package com.ss.union.game.sdk.core.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void resourcesAreReadAndServerOptionsKept() throws Exception {
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        assertEquals("Smasher", ConfigManager.AppConfig.appName());
        assertEquals("lg_default", ConfigManager.AppConfig.appChannel());
        assertEquals(2, ConfigManager.AppConfig.currentGameStage());
        String url = BackendServer.start() + "/page/announcement.html";
        assertEquals(url, GameOptionConfig.GameOption.Announcement.getAnnouncementUrl());
        // The option is also written to the "lg_game_option" preferences. Only the stored value is
        // checked, not its key.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("lg_game_option", Context.MODE_PRIVATE)
                .getAll().containsValue(url));
    }
}
