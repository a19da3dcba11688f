package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

/**
 * The privacy consent: init goes on once the player agrees, and fails when the player disagrees.
 */
public class PrivacyPolicyInit extends FlowList.Flow {
    public static final int CODE_PRIVACY_DISAGREE = -5;

    @Override
    protected void run() {
        if (!LGPrivacyPolicyManager.needConsent()) {
            next();
            return;
        }
        LGPrivacyPolicyManager.showConsent(new LGPrivacyPolicyManager.ConsentCallback() {
            @Override
            public void onAgree() {
                CoreBaseEventReporter.clickAgree = true;
                next();
            }

            @Override
            public void onDisagree() {
                CoreBaseEventReporter.clickDisagree = true;
                fail(CODE_PRIVACY_DISAGREE, "用户不同意隐私政策");
            }
        });
    }
}
