package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told which item of a list was tapped (zero-based).
 */
public interface ItemClickCallback {
    /**
     * position is the zero-based index of the tapped item in the list shown.
     */
    void onItemClick(int position);
}
