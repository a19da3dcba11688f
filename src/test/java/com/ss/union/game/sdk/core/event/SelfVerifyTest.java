package com.ss.union.game.sdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SelfVerifyTest {

    @Test
    public void connectedToolReceivesEventsOfADisagreeAndAnAgreeUntilAnUploadIsRefused() throws Exception {
        // The verify upload is switched on in the app settings before start, so both consent
        // clicks are sent to the tool.
        BackendServer.putData("appsettings.json", "{\"integration_verify_upload\": true}");
        Host.start();
        // Disagreeing leaves the agree button in place, so it can be clicked next.
        Host.find("lg_privacy_policy_disagree").performClick();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        assertTrue(((TextView) Host.find("lg_verify_tv_content")).getText().toString().contains("连接成功"));
        assertTrue(BackendServer.UPLOADED_EVENTS.contains("lgss_privacyPopup_click_disagree"));
        assertTrue(BackendServer.UPLOADED_EVENTS.contains("lgss_privacyPopup_click_agree"));
        assertTrue(BackendServer.UPLOADED_EVENTS.contains("lgss_init_success"));
        Host.find("lg_verify_confirm").performClick();

        // With the setting off, the next upload is refused, the tool shows it is disconnected, and
        // later events are not uploaded.
        BackendServer.putData("appsettings.json", "{\"integration_verify_upload\": false}");
        CoreBaseEventReporter.reportAnnouncementShowSuccess();
        Host.pass(1000);
        assertTrue(((TextView) Host.find("lg_verify_tv_content")).getText().toString().contains("断开连接"));
        int uploaded = BackendServer.UPLOADED_EVENTS.size();
        CoreBaseEventReporter.reportAnnouncementShowSuccess();
        Host.pass(1000);
        // No further events were uploaded after the refusal.
        assertEquals(uploaded, BackendServer.UPLOADED_EVENTS.size());
    }
}
