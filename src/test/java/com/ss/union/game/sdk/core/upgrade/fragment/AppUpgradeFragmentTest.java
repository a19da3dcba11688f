package com.ss.union.game.sdk.core.upgrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeFragmentTest {
    @Test
    public void olderAppIsPromptedAndCancelLetsStartUpGoOn() throws Exception {
        startAs("0.9");
        assertEquals("1.0 is out: new levels and faster loading.", ((TextView) Host.find("id_lg_app_upgrade_content")).getText().toString());
        assertFalse(LGSDKCore.isSdkInitSuccess());

        Host.find("id_lg_app_upgrade_cancel").performClick();
        Host.pass(500);
        assertTrue(reported("{action=cancel}"));
        assertTrue(LGSDKCore.isSdkInitSuccess());
        assertEquals(2, Host.roots().size()); // the game and the float ball
    }

    /** Starts the game installed at that version and agrees to the privacy policy. */
    static void startAs(String versionName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
    }

    static boolean reported(String params) {
        return ShadowLog.getLogsForTag("Core").stream().anyMatch(log -> log.msg.equals("stat event lg_sdk_upgrade " + params));
    }
}
