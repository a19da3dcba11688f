package com.ss.union.game.sdk.core.base.init.flow;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

/**
 * Shows the upgrade prompt when the server options carry a version newer than the app's, and goes
 * on when the prompt closes: a forced upgrade never closes, so start-up stops there.
 */
public class ThirteenthStageInit extends FlowList.Flow {
    @Override
    protected void run() {
        GameSDKOption.AppUpgradeConfig upgrade = GameOptionConfig.GameOption.AppUpgrade.mAppUpgradeConfig;
        if (upgrade == null || TextUtils.isEmpty(upgrade.url) || !isNewer(upgrade.newVersion, DeviceUtils.getVersionName())) {
            next();
            return;
        }
        AppUpgradeFragment.show5(upgrade.type, upgrade.content, upgrade.url, upgrade.newVersion, upgrade.isForce,
                new UpgradeCallback() {
                    @Override
                    public void onCancel() {
                        next();
                    }

                    @Override
                    public void onDismiss() {
                        next();
                    }
                });
    }

    /** Whether dotted version a comes after b ("1.10" after "1.9"); a part that is no number counts as 0. */
    private static boolean isNewer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
