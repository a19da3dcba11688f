package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

/**
 * What the real-name form and {@link RealNamePresenter} tell each other.
 */
public class RealNameContract {

    /** The form, told the result of a verification. */
    public interface RealNameContractView {
        /**
         * As the presenter builds them, isReward is true exactly when rewardInfo is non-null, for
         * both device and account successes.
         */
        void onDeviceRealNameSuccess(boolean isAdult, boolean isReward, LGRealNameRewardInfo rewardInfo);

        void onDeviceRealNameFailure(int errorCode, String errorMsg);

        void onAccountRealNameSuccess(boolean isAdult, boolean isReward, LGRealNameRewardInfo rewardInfo);

        void onAccountRealNameFailure(int errorCode, String errorMsg);
    }
}
