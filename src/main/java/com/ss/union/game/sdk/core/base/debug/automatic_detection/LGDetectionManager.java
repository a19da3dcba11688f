package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourLog;

/**
 * Automatic detection of the SDK's integration steps: each detection becomes a behaviour-check
 * log, while the environment check switch (lg_env_check_switch, on by default) is on.
 */
public class LGDetectionManager {
    private static final LGDetectionManager INSTANCE = new LGDetectionManager();

    public static LGDetectionManager getDetectionApi() {
        return INSTANCE;
    }

    public void detection(LGDetectionConstant.DetectionType type, String message, LGDetectionConstant.DetectionState state) {
        // With the switch off, nothing reaches the behaviour-check store at all.
        if (!ConfigManager.AppConfig.isOpenEnvCheck()) {
            return;
        }
        // The log takes its module from the type and its level from the state. addLog moves itself
        // to the main thread, so any thread may call this.
        BehaviourCheckManager.getInstance().addLog(new BehaviourLog(type.module, state.level, message));
    }
}
