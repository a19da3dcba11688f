package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

/**
 * The privacy consent: a disagree shows the consent again, and init goes on once the player agrees.
 */
public class PrivacyPolicyInit extends FlowList.Flow {
    @Override
    protected void run() {
        // Consent already given: nothing to show.
        if (!LGPrivacyPolicyManager.needConsent()) {
            next();
            return;
        }
        LGPrivacyPolicyManager.showConsent(new LGPrivacyPolicyManager.ConsentCallback() {
            @Override
            public void onAgree() {
                // The flag is set before next() so later steps see it.
                CoreBaseEventReporter.clickAgree = true;
                next();
            }

            @Override
            public void onDisagree() {
                CoreBaseEventReporter.clickDisagree = true;
                // Shows the same callback again, so the flow stays here until agree; clickDisagree
                // stays true afterwards.
                LGPrivacyPolicyManager.showConsent(this);
            }
        });
    }
}
