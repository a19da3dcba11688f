package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DouyinAdBridgeTest {

    @Test
    public void rewardedAndInterstitialShowsReportToTheEngine() throws Exception {
        ByteArrayOutputStream out = started();
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        Host.pass(500);
        // The ad is available only after the wait for loading.
        assertTrue(DouyinAdBridge.IsRewardedVideoAvailable());
        DouyinAdBridge.ShowRewardedVideo();
        Host.pass(100);
        // The shown ad is used up and the next one is loading.
        assertFalse(DouyinAdBridge.IsRewardedVideoAvailable());
        Host.pass(500);
        assertTrue(DouyinAdBridge.IsRewardedVideoAvailable());
        assertTrue(DouyinAdBridge.IsInterstitialVideoAvailable());
        DouyinAdBridge.ShowInterstitialVideo();
        Host.pass(100);
        // act 1 follows init, act 5 the rewarded show and act 6 the interstitial show.
        assertEquals("{\"act\":1,\"err\":1,\"adType\":\"douyin\"}|{\"act\":5,\"err\":1,\"adType\":\"douyin\"}|"
                + "{\"act\":6,\"err\":1,\"adType\":\"douyin\"}|", messages(out));

        // Held ads that are no longer ready (expired) give way to new loads.
        assertFalse(DouyinAdBridge.IsInterstitialVideoAvailable());
        Host.pass(500);
        // Destroying the held ads through reflection makes them not ready, as an expiry would.
        for (String held : new String[] {"rewardVideoAd", "interstitialFullAd"}) {
            Field field = DouyinAdBridge.class.getDeclaredField(held);
            field.setAccessible(true);
            // destroy is looked up on the field's declared type and called on the static field's
            // value.
            field.getType().getMethod("destroy").invoke(field.get(null));
        }
        assertFalse(DouyinAdBridge.IsRewardedVideoAvailable() || DouyinAdBridge.IsInterstitialVideoAvailable());
        Host.pass(500);
        assertTrue(DouyinAdBridge.IsRewardedVideoAvailable() && DouyinAdBridge.IsInterstitialVideoAvailable());
    }

    /** The program started and its SDK initialised, with stdout captured from then on. */
    static ByteArrayOutputStream started() throws Exception {
        Host.start();
        // Agreeing to the privacy policy lets the SDK initialise. Output before the capture below
        // is not kept.
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush puts each message line in out before it is read.
        System.setOut(new PrintStream(out, true));
        return out;
    }

    /** The engine messages printed so far, each followed by "|". */
    public static String messages(ByteArrayOutputStream out) {
        StringBuilder messages = new StringBuilder();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage Obj.Cb ")) {
                // 24 is the length of "UnitySendMessage Obj.Cb " (16 + 1 + 6 + 1), so only the
                // message body is kept.
                messages.append(line.substring(24)).append('|');
            }
        }
        return messages.toString();
    }
}
