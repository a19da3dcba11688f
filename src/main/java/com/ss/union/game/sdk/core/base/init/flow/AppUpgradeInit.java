package com.ss.union.game.sdk.core.base.init.flow;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

/**
 * Shows the upgrade prompt when the server options carry one, and goes on when the prompt closes: a
 * forced upgrade never closes, so start-up stops there.
 */
public class AppUpgradeInit extends FlowList.Flow {
    @Override
    protected void run() {
        GameSDKOption.AppUpgradeConfig upgrade = GameOptionConfig.GameOption.AppUpgrade.mAppUpgradeConfig;
        // No config, or one without a download URL, means no prompt: go straight on.
        if (upgrade == null || TextUtils.isEmpty(upgrade.url)) {
            next();
            return;
        }
        AppUpgradeFragment.show(upgrade.type, upgrade.content, upgrade.url, upgrade.newVersion, upgrade.isForce,
                new UpgradeCallback() {
                    // Cancel and dismiss both move the flow on; until one of them comes, the next
                    // steps wait.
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
}
