package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;
import com.belbevo.smasher.DouyinAdBridge;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestToolsFragmentTest {

    @Test
    public void errorCodesAndTestToolsSwitchHostShowVersionsAndReachAlertChoice() throws Exception {
        ThirdParamsConfigManager.jsonObject = new JSONObject("{\"lg_debug_switch\":true}");
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        // This call produces the A0390203 entry that the error-code panel shows next.
        DouyinAdBridge.InitSDK("Game", "OnAd", "key", "", "");

        Host.find("lg_float_view_error_code").performClick();
        Host.pass(500);
        assertEquals("广告 A0390203", text("lg_error_code_title"));
        assertEquals("参数错误", text("lg_error_code_msg"));
        Host.find("lg_error_code_fragment_close").performClick();

        Host.find("lg_float_view_test_tools").performClick();
        Host.pass(500);
        // The production host is selected at first, and choosing sandbox switches the server
        // environment at once.
        assertTrue(Host.find("product_host").isSelected());
        Host.find("sandbox_host").performClick();
        assertEquals("sandbox", LGUris.getServerEnv());

        Host.find("lg_test_tools_sdk_version").performClick();
        Host.pass(500);
        // The version panel's text begins with the SDK version line.
        assertTrue(text("id_lg_fragment_sdk_version_content").startsWith("LightGameSDK：3.0.3.1\n"));
        Host.find("id_lg_fragment_sdk_version_close").performClick();
        Host.pass(500);

        Host.find("lg_test_tools_reset").performClick();
        Host.pass(500);
        ((ViewGroup) Host.find("alert_items_linear_layout")).getChildAt(2).performClick();
        Host.pass(500);
        assertEquals("release", LGUris.getServerEnv());
        assertTrue(Host.find("product_host").isSelected());
    }

    private static String text(String idName) throws Exception {
        return ((TextView) Host.find(idName)).getText().toString();
    }
}
