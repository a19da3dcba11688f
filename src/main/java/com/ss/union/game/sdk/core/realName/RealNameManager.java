package com.ss.union.game.sdk.core.realName;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig.GameOption;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.device.DeviceRealNameChecker;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.fragment.AwardRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.NormalRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

/**
 * Shows the real-name form: the award form when the server options enable the award (icon before
 * banner), else the plain form in the configured style.
 */
public class RealNameManager {

    /** Shows the form as a dialog; whether it can be closed is left to the server options. */
    public static void showRealNameWindow(int bundleType, LGRealNameCallback callback) {
        new OperationBuilder(createRealNameFragment(bundleType, true, callback)).show();
    }

    public static BaseFragment createRealNameFragment(int bundleType, boolean showCloseBtn, LGRealNameCallback callback) {
        // The award form takes precedence over the configured plain style.
        if (GameOption.IdentifyAward.awardEnable()) {
            // A non-empty award icon picks the single-picture style with the icon's name;
            // otherwise the banner style uses the banner's name and image.
            boolean icon = !TextUtils.isEmpty(GameOption.IdentifyAward.awardIcon());
            return AwardRealNameFragment.createInstance(bundleType, showCloseBtn,
                    icon ? AwardRealNameFragment.STYLE_SINGLE_PIC : AwardRealNameFragment.STYLE_BANNER,
                    icon ? GameOption.IdentifyAward.awardName() : GameOption.IdentifyAward.awardNameForBanner(),
                    icon ? GameOption.IdentifyAward.awardIcon() : GameOption.IdentifyAward.awardBanner(),
                    GameOption.IdentifyAward.awardCustomInfo(), callback);
        }
        // Only the exact value "default1" picks STYLE_DEFAULT1; anything else, null included,
        // gives STYLE_DEFAULT2.
        int style = "default1".equals(GameOption.AntiAddiction.IdentifyConfig.getIdentifyStyle())
                ? NormalRealNameFragment.STYLE_DEFAULT1 : NormalRealNameFragment.STYLE_DEFAULT2;
        return NormalRealNameFragment.createInstance(bundleType, showCloseBtn, style, callback);
    }

    /**
     * Start-up: shows the device form when the server options ask for it automatically and the
     * backend does not know this device as verified.
     */
    public static void showAutoIfNeeded() {
        // When automatic showing is off, nothing is asked of the backend.
        if (!GameOption.AntiAddiction.Device.isShowRealNameWindowAuto()) {
            return;
        }
        DeviceRealNameChecker.check(new CheckDeviceRealNameCallback() {
            @Override
            public void onSuccess(CheckDeviceRealNameInfo info) {
                // Shown only for a device the backend knows as unverified. The null callback means
                // the start-up form reports to no caller.
                if (!info.is_identify_validated) {
                    showRealNameWindow(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT, null);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed check shows no form; it is only logged.
                LogCoreUtils.logRealName("auto window: device check failed code=" + errorCode + " msg=" + errorMsg);
            }
        });
    }
}
