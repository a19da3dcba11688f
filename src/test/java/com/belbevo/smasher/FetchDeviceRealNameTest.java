package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FetchDeviceRealNameTest {

    @Test
    public void theDeviceStateReachesTheEngineOnlyAfterInit() throws Exception {
        Host.start();
        // InitSDK runs before the privacy policy is agreed, so the SDK behind the bridge is not
        // yet initialised here.
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        ByteArrayOutputStream failed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(failed, true));
        DouyinAdBridge.FetchDeviceRealName();
        // Before consent the fetch fails with -204. The code is logged under the bridge's tag and
        // passed on as the ext of an err 11 message.
        assertTrue(ShadowLog.getLogsForTag("DouyinAdBridge__").stream().anyMatch(log -> log.msg.contains("onfail:-204")));
        assertEquals("{\"act\":8,\"err\":11,\"ext\":\"-204\"}|", DouyinAdBridgeTest.messages(failed));
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // After consent, but with no real name recorded, the fetch still answers err 11, now
        // without an ext.
        DouyinAdBridge.FetchDeviceRealName();
        Host.pass(500);
        new RealNamePresenter().deviceRealName("110101199003071234", "张三");
        Host.pass(500);
        // Once a device real name is recorded, the same call answers err 1 with ext isAdult.
        DouyinAdBridge.FetchDeviceRealName();
        Host.pass(500);
        assertEquals("{\"act\":8,\"err\":11}|{\"act\":8,\"err\":1,\"ext\":\"isAdult\"}|", DouyinAdBridgeTest.messages(out));
    }
}
