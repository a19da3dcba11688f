package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourModule;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.log.BehaviourLog;

/**
 * Kinds and results of automatic detections, with the behaviour-log module and level each
 * becomes.
 */
public class LGDetectionConstant {

    public enum DetectionType {
        INIT(BehaviourModule.INIT),
        APP_LOG(BehaviourModule.APP_LOG),
        // Every ad detection the SDK makes is a reward-video call or callback.
        AD(BehaviourModule.REWARD_VIDEO_AD);

        /**
         * The behaviour-log module that a detection of this type is filed under.
         */
        public final BehaviourModule module;

        DetectionType(BehaviourModule module) {
            this.module = module;
        }
    }

    public enum DetectionState {
        /**
         * The only state, so every detection is logged at GUIDE level and shown green.
         */
        PASS(BehaviourLog.BehaviourLevel.GUIDE);

        public final BehaviourLog.BehaviourLevel level;

        DetectionState(BehaviourLog.BehaviourLevel level) {
            this.level = level;
        }
    }
}
