package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DouyinAdBridgeEmptyPlacementTest {

    @Test
    public void emptyPlacementsAreNeverAvailable() throws Exception {
        ByteArrayOutputStream out = DouyinAdBridgeTest.started();
        // Each load fails at once (-203); that must not retry forever.
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "", "");
        // With empty placement ids, neither ad type becomes available.
        assertFalse(DouyinAdBridge.IsRewardedVideoAvailable());
        assertFalse(DouyinAdBridge.IsInterstitialVideoAvailable());
        DouyinAdBridge.ShowRewardedVideo();
        DouyinAdBridge.ShowInterstitialVideo();
        // After the wait, the ads are still unavailable and only the init message has gone out.
        // Shows with no ad send nothing.
        Host.pass(500);
        assertFalse(DouyinAdBridge.IsRewardedVideoAvailable());
        assertEquals("{\"act\":1,\"err\":1,\"adType\":\"douyin\"}|", DouyinAdBridgeTest.messages(out));
        // No load is left marked as running: real placements then load.
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        // The same key with real placements then loads both ad types.
        Host.pass(500);
        assertTrue(DouyinAdBridge.IsRewardedVideoAvailable());
        assertTrue(DouyinAdBridge.IsInterstitialVideoAvailable());
    }
}
