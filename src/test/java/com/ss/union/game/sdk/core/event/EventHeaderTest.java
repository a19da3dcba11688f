package com.ss.union.game.sdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventHeaderTest {

    @Test
    public void headerCarriesDeviceAppAndAnalyticsIds() throws Exception {
        Host.start();
        // Before the SDK's init the header has no device details, yet did and iid make it ready.
        EventJSONHeaders early = new EventJSONHeaders();
        early.updateDid("did");
        early.updateIid("iid");
        assertTrue(early.init());
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        // After consent the shared header carries the app's package and the same did and iid that
        // AppLogManager holds.
        JSONObject header = EventJSONHeaders.getInstance().getJSONObject();
        assertEquals("com.belbevo.smasher", header.getString("package"));
        assertEquals(AppLogManager.getInstance().getDid(), header.getString("bd_did"));
        assertEquals(AppLogManager.getInstance().getIid(), header.getString("install_id"));
        assertFalse(header.getString("bd_did").isEmpty());
        assertFalse(header.getString("device_brand").isEmpty());
        assertFalse(header.getString("oaid").isEmpty());
    }
}
