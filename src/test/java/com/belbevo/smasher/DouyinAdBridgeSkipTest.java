package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.ThirdParamsConfigManager;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DouyinAdBridgeSkipTest {
    private static final String INIT = "{\"act\":1,\"err\":1,\"adType\":\"douyin\"}|";
    private static final String REWARD = "{\"act\":5,\"err\":1,\"adType\":\"douyin\"}|";

    @Test
    public void skipCouponAndSwitchedOffAdsSkipTheShowAndStillReward() throws Exception {
        // These are the stock options with only the skip-coupon switch turned on, served by the
        // test backend.
        String options = new String(BackendServer.class.getResourceAsStream("data/game_option.json").readAllBytes(),
                StandardCharsets.UTF_8);
        BackendServer.putData("game_option.json", options.replace("\"enable_skip_coupon\": false", "\"enable_skip_coupon\": true"));
        ByteArrayOutputStream out = DouyinAdBridgeTest.started();
        // The started program holds one coupon, which the skipped show below uses up.
        assertEquals(1, CouponManager.couponCount);
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        Host.pass(500);
        // A skipped show rewards at once; a real one answers later from the ad SDK.
        DouyinAdBridge.ShowRewardedVideo();
        // The reward message is sent before any waiting.
        assertEquals(INIT + REWARD, DouyinAdBridgeTest.messages(out));
        Host.pass(500);
        // The toast and the coupon count change only after time passes.
        assertEquals("已消耗一张免广告券，为你跳过广告", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CouponManager.couponCount);

        // The ad-function switch off, as the SDK reads it from its JSON config.
        ThirdParamsConfigManager.jsonObject = new JSONObject().put("lg_ad_function_switch", false);
        ConfigManager.init();
        assertTrue(DouyinAdBridge.IsRewardedVideoAvailable());
        DouyinAdBridge.ShowRewardedVideo();
        assertEquals(INIT + REWARD + REWARD, DouyinAdBridgeTest.messages(out));
    }
}
