/*
 * Decides whether crash monitoring should start for the current game stage and, if so, starts it
 * through CrashReporter. The start step merges the SDK's common parameters into a tag map and
 * adjusts the channel when running in the virtual environment. It does nothing when the service
 * config has APM switched off.
 */
package com.ss.union.game.sdk.core.apm;

import com.ss.union.game.sdk.ad.SdkBuildConfig;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.provider.InitManager;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;
import java.util.Map;

public class ApmInitializer {
    public static void initApm(boolean fromJs) {
        // Stage 3 starts APM on any call and stage 1 never does; any other stage starts only when
        // called from JS after InitManager reports success. For example, stage 2 with fromJs false
        // returns silently.
        if (ConfigManager.AppConfig.currentGameStage() == 3) {
            startApm();
        } else if (ConfigManager.AppConfig.currentGameStage() == 1) {
            return;
        } else {
            if (!fromJs) {
                return;
            }
            if (!InitManager.isInitialized()) {
                LogUtils.log("请在初始化成功后调用apmInit方法！");
                return;
            }
            startApm();
        }
    }

    public static void startApm() {
        String channel = ConfigManager.AppConfig.appChannel();
        Map<String, String> tags = new HashMap<>();

        try {
            // A failure while collecting common parameters is swallowed, so startup continues with
            // whatever tags were copied, possibly none.
            Map<String, String> commonParam = LGSDKParam.commonParam();
            if (null != commonParam && commonParam.size() > 0) {
                for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                    if (null != entry) {
                        tags.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // The real channel is saved as a tag before the channel is overwritten, so the reported
        // channel becomes "vapp" while "GameRealChannel" keeps the original value.
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            tags.put("GameEnv", "vapp");
            tags.put("GameRealChannel", channel);
            channel = "vapp";
        }

        //线上关闭apm
        if (SdkServiceConfig.getDefault().serviceComponentConfig.apmDisabled) {
            // This check comes after the tags are built, so a disabled config still pays for
            // collecting them, but CrashReporter.init is never reached.
            LogCoreUtils.log("code = 200004---msg = 线上关闭APM");
            return;
        }

        CrashReporter.init(GlobalApplicationUtils.getContext(),
                AppIdManager.apAppID(),
                AppIdManager.sdkAid(),
                SdkBuildConfig.VERSION_CODE,
                SdkBuildConfig.VERSION_NAME,
                channel,
                tags);
    }
}
