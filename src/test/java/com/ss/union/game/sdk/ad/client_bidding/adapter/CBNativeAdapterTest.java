package com.ss.union.game.sdk.ad.client_bidding.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.constant.CBAdErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CBNativeAdapterTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void nativeLoadOfBiddingSlotKeepsBestPricedAdAndTellsLosers() throws Exception {
        Activity activity = Host.start().get();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        // cb_empty is loaded second but fails first. cb_native answers only once its bidding round
        // ends, and 1300 ms covers the 1 s timeout.
        load(activity, "cb_native");
        load(activity, "cb_empty");
        Host.pass(1300);
        // cb_n4 (price 20) answers after the 1 s timeout: not waited for, and not told anything.
        assertEquals(Arrays.asList("error " + CBAdErrorCode.LOAD_ERROR.code, "ads [9.5]"), results);
        // The 9.5 ad wins, and cb_n1 and cb_n2 are each told of a loss with reason 1.
        assertEquals(Arrays.asList("fast cb_n1 lost, reason 1", "fast cb_n2 lost, reason 1"), losses());
        // By now the late cb_n4 answer has arrived, yet it adds no result and no loss notice.
        Host.pass(1500);
        assertEquals(2, results.size());
        assertEquals(2, losses().size());
    }

    private void load(Activity activity, String codeId) {
        LGMediationAdNativeAdDTO dto = new LGMediationAdNativeAdDTO();
        dto.codeID = codeId;
        LGAdManager.getMediationAdService().loadNativeAd(activity, dto, new LGMediationAdService.MediationNativeAdListener() {
            @Override
            public void onError(int code, String message) {
                results.add("error " + code);
            }

            @Override
            public void onNativeAdLoad(List<LGMediationAdNativeAd> ads) {
                List<String> prices = new ArrayList<>();
                for (LGMediationAdNativeAd ad : ads) {
                    prices.add(ad.getPreEcpm());
                }
                results.add("ads " + prices);
            }
        });
    }

    private static List<String> losses() {
        List<String> losses = new ArrayList<>();
        // Loss notices are read back from the AdNetwork log tag.
        ShadowLog.getLogsForTag("AdNetwork").forEach(log -> losses.add(log.msg));
        return losses;
    }
}
