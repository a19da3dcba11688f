package com.ss.union.game.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.age_tips.IAgeTipsCallBack;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;

import java.util.ArrayList;
import java.util.List;

import lgserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LGSDKCoreOptionsTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void configuredTipNeedsNoFetchAndNoPrivacyUrlOnlyCloses() throws Exception {
        // The age tip is given configured content, and the personal_protection entry is removed so
        // no privacy URL is configured.
        BackendServer.putData("game_option.json", new String(BackendServer.class.getResourceAsStream("data/game_option.json").readAllBytes(), "UTF-8")
                .replace("\"age_tip\": {\"content\": \"\"}", "\"age_tip\": {\"content\": \"configured\"}")
                .replace("\"personal_protection\": {\"url\": \"${host}/page/personal_protection.html\"},", ""));
        // The tip fetch fails with 500, yet the configured text is still shown, so showing the tip
        // must not depend on that fetch.
        BackendServer.putData("age_tips.json", "{\"code\":500,\"message\":\"busy\"}");
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        LGSDKCore.getAgeAppropriateTips().openAgeTip(new IAgeTipsCallBack() {
            @Override
            public void onShow() {
                events.add("tip show");
            }

            @Override
            public void onClose() {
                events.add("tip close");
            }
        });
        Host.pass(300);
        assertEquals("configured", ((TextView) Host.find("lg_age_tips_window_text_content")).getText().toString());

        LGSDKCore.getPersonalProtectionService().openPersonalPrivacySettingWindow(new LGPersonalWindowCallback() {
            @Override
            public void onShow() {
                events.add("privacy show");
            }

            @Override
            public void onClose() {
                events.add("privacy close");
            }
        });
        // With no privacy URL the window never shows; it only closes, and the reason is logged.
        assertEquals(List.of("tip show", "privacy close"), events);
        assertTrue(ShadowLog.getLogsForTag("Devkit_PersonalProtection \u4e2a\u4fdd\u6cd5\u7b80\u5316").stream()
                .anyMatch(log -> log.msg.contains("no personal protection url")));
    }
}
