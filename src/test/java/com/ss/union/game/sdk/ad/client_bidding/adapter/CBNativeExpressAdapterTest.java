package com.ss.union.game.sdk.ad.client_bidding.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbevo.launch.Host;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.ss.union.game.sdk.ad.client_bidding.constant.CBAdErrorCode;
import com.ss.union.game.sdk.ad.client_bidding.manager.CBAdRitManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CBNativeExpressAdapterTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void timeoutWithoutAnsweredRitFailsOnceAndLateAnswersAreDropped() throws Exception {
        // A 500 ms timeout, and both rits sit on the slow network, which does not answer within
        // it.
        Activity activity = table("{\"timeout\": 500, \"slots\": {\"t\": [{\"adn_rit_id\": \"x\", \"adn\": \"slow\", \"price\": 7},"
                + " {\"adn_rit_id\": \"y\", \"adn\": \"slow\", \"price\": 8}]}}");
        adapterLoad(activity, "t", 1);
        Host.pass(700);
        // The load fails exactly once with LOAD_ERROR, and "no ad" is appended to its message.
        assertEquals(Arrays.asList("error " + CBAdErrorCode.LOAD_ERROR.code + " " + CBAdErrorCode.LOAD_ERROR.msg + "no ad"), results);
        // Answers arriving after the timeout are dropped: no second result and no loss notice.
        Host.pass(2000);
        assertEquals(1, results.size());
        assertTrue(losses().isEmpty());
    }

    @Test
    public void ritFailingInsideLoadDoesNotEndTheLoadBeforeTheNextRitAnswers() throws Exception {
        // The first rit has an empty id and fails inside load. The load must still wait for the
        // second rit, priced 8, rather than end there.
        Activity activity = table("{\"slots\": {\"t\": [{\"adn_rit_id\": \"\", \"adn\": \"fast\"},"
                + " {\"adn_rit_id\": \"y\", \"adn\": \"fast\", \"price\": 8}]}}");
        adapterLoad(activity, "t", 1);
        Host.pass(500);
        assertEquals(Arrays.asList("ads [8.0]"), results);
    }

    /** The program started, with the given client-bidding table read. */
    private static Activity table(String biddingConf) throws Exception {
        Activity activity = Host.start().get();
        // The table is read from ad_config.bidding_conf. CBAdRitManager.init follows the parse so
        // it starts from this table.
        ConfigManager.AdConfig.parse(new JSONObject().put("ad_config", new JSONObject().put("bidding_conf", new JSONObject(biddingConf))));
        CBAdRitManager.init();
        return activity;
    }

    /** A load as the mediation SDK drives its custom network's adapter for a bidding slot. */
    private void adapterLoad(Activity activity, String slotId, int adCount) {
        // A 300×250 native slot asking for adCount ads, paired with the bidding slot id.
        new CBNativeAdapter().loadCustomAd(activity, new GMAdSlotNative(300, 250, adCount), new GMCustomServiceConfig(slotId, 1),
                new GMCustomNativeAdapter.LoadListener() {
                    @Override
                    public void onLoadSuccess(List<? extends GMCustomNativeAd> ads) {
                        List<Double> prices = new ArrayList<>();
                        for (GMCustomNativeAd ad : ads) {
                            prices.add(ad.getBiddingPrice());
                        }
                        results.add("ads " + prices);
                    }

                    @Override
                    public void onLoadFail(GMCustomAdError error) {
                        results.add("error " + error.code + " " + error.message);
                    }
                });
    }

    private static List<String> losses() {
        List<String> losses = new ArrayList<>();
        ShadowLog.getLogsForTag("AdNetwork").forEach(log -> losses.add(log.msg));
        return losses;
    }
}
