package com.ss.union.game.sdk.core.base.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Listener of a two-button SDK dialog with do-nothing defaults; override the buttons you handle.
 */
public class StandardDialogListenerAdapter {
    /**
     * The weaker (secondary) button was tapped on the dialog's page {@code fragment}.
     *
     * @return true when the tap was handled and the dialog is to stay
     */
    public boolean onWeaknessBtnClick(BaseFragment fragment) {
        // False by default: the tap is not handled and the dialog does not stay.
        return false;
    }
}
