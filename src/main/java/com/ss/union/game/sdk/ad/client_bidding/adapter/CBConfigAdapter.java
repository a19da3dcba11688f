/*
 * Initialises the client-bidding network for the mediation SDK by loading rit configuration on a
 * pool thread, then reporting success, and gives the mediation layer one fixed version string for
 * both network and adapter.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.ss.union.game.sdk.ad.client_bidding.manager.CBAdRitManager;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public class CBConfigAdapter extends GMCustomAdapterConfiguration {

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        log("start init");
        // initializeADN returns at once; success is signalled from the pool thread only after
        // CBAdRitManager.init has returned.
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                CBAdRitManager.init();
                log("init success");
                callInitSuccess();
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        String sdkVersion = "3031";
        log("getNetworkSdkVersion = " + sdkVersion);
        return sdkVersion;
    }

    @Override
    public String getAdapterSdkVersion() {
        String sdkVersion = "3031";
        log("getAdapterSdkVersion = " + sdkVersion);
        return sdkVersion;
    }

    private void log(String msg) {
        CBLogger.log("CBConfigAdapter", "", msg);
    }
}
