package com.ss.union.game.sdk.core.upgrade.callback;

/**
 * Told how the upgrade prompt closed: by cancel, or after update started (normal upgrade only).
 */
public interface UpgradeCallback {
    void onCancel();

    /**
     * Not called after a cancel; onCancel covers that close.
     */
    void onDismiss();
}
