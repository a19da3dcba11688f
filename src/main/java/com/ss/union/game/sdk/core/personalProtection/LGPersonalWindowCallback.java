package com.ss.union.game.sdk.core.personalProtection;

/**
 * States of the personal-privacy settings window. onClose alone means the window could not open.
 */
public interface LGPersonalWindowCallback {

    /**
     * Called just before the window is requested, not when it appears.
     */
    void onShow();

    void onClose();
}
