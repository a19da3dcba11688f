package com.ss.union.game.sdk.core.base.router.account;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;

/**
 * Reaches the account module's dialogs. This program has no account module, so the router never
 * offers the login real-name select window.
 */
public class RouterAccountManager {

    /** What the account module offers to other modules. */
    public interface AccountRouter {
        boolean isShowLoginRealNameSelectWindow(int bundleType);

        void invokeLoginRealNameSelect(int bundleType, StandardDialogListenerAdapter listener);
    }

    private static final AccountRouter NO_ACCOUNT_MODULE = new AccountRouter() {
        @Override
        public boolean isShowLoginRealNameSelectWindow(int bundleType) {
            // Always false whatever the bundle type, so callers never open the login real-name
            // select window.
            return false;
        }

        @Override
        public void invokeLoginRealNameSelect(int bundleType, StandardDialogListenerAdapter listener) {
            // Not reached: the window is never offered.
        }
    };

    public static AccountRouter getAccountRouter() {
        // Every caller gets the same router without an account module.
        return NO_ACCOUNT_MODULE;
    }
}
