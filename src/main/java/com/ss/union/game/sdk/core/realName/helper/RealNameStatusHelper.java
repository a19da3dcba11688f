package com.ss.union.game.sdk.core.realName.helper;

import com.ss.union.game.sdk.core.antiAddiction.AntiAddictionChecker;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.state.RealNameLocalState;

/**
 * What follows a successful device verification.
 */
public class RealNameStatusHelper {

    /** Keeps the verified state and checks at once whether a minor may play now. */
    public static void onDeviceRealNameSuccess(boolean isReward) {
        LogCoreUtils.logRealName("device verified, reward=" + isReward);
        // The flag is stored first, so the anti-addiction check that follows runs with the device
        // already counted as verified.
        RealNameLocalState.markVerified();
        AntiAddictionChecker.check();
    }
}
