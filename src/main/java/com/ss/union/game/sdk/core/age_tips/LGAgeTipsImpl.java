/*
 * Lazily created singleton that opens and closes the age tips dialog and reports a show or close
 * event before each action.
 */
package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

/**
 * 适龄提示-逻辑实现
 */
public class LGAgeTipsImpl {
    private static volatile LGAgeTipsImpl instance;
    private LGAgeTipsImpl() {
    }

    public static LGAgeTipsImpl getInstance() {

        // Double-checked locking on a volatile field, so concurrent first calls create only one
        // instance.
        if (instance == null) {
            synchronized (LGAgeTipsImpl.class) {
                if (instance == null) {
                    instance = new LGAgeTipsImpl();
                }
            }
        }
        return instance;
    }

    public void openAgeTip(final IAgeTipsCallBack callBack) {
        CoreBaseEventReporter.reportAgeTipsWindowLaunchShow();
        LGAgeTipsDetailFragment.show(callBack);
    }

    public void closeAgeTip() {
        CoreBaseEventReporter.reportAgeTipsWindowLaunchClose();
        // Closes the dialog stored by the callback-taking show, so openAgeTip must have run first.
        LGAgeTipsDetailFragment.closeHint();
    }
}
