package com.ss.union.game.sdk.core.upgrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeFragmentTest {
    @Test
    public void publishedUpgradeIsPromptedAndCancelLetsStartUpGoOn() throws Exception {
        startWithUpgrade(false);
        assertEquals("1.1 is out: new levels and faster loading.", ((TextView) Host.find("id_lg_app_upgrade_content")).getText().toString());
        // Start-up is held while the upgrade prompt is shown.
        assertFalse(LGSDKCore.isSdkInitSuccess());

        Host.find("id_lg_app_upgrade_cancel").performClick();
        Host.pass(500);
        assertTrue(reported("{action=cancel}"));
        assertTrue(LGSDKCore.isSdkInitSuccess());
        // After the cancel, only the game and the float ball remain; the prompt is gone.
        assertEquals(2, Host.roots().size()); // the game and the float ball
    }

    /** Publishes an upgrade in the game options, starts the game and agrees to the privacy policy. */
    static void startWithUpgrade(boolean force) throws Exception {
        // The upgrade is added just before the "other_config" key, and the inserted text ends in
        // ", " so the JSON stays valid. Without that key in the resource, nothing is added.
        BackendServer.putData("game_option.json", new String(BackendServer.class.getResourceAsStream("data/game_option.json").readAllBytes(), "UTF-8")
                .replace("\"other_config\"", "\"app_upgrade\": {\"type\": \"ApkUrl\", \"content\": \"1.1 is out: new levels and faster loading.\", "
                        + "\"url\": \"${host}/download/smasher.apk\", \"new_version\": \"1.1\", \"is_force\": " + force + "}, \"other_config\""));
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
    }

    static boolean reported(String params) {
        // The whole message must match, so the params must be written exactly as logged, for
        // example "{action=cancel}".
        return ShadowLog.getLogsForTag("Core").stream().anyMatch(log -> log.msg.equals("stat event lg_sdk_upgrade " + params));
    }
}
