package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

/**
 * Told which of the asked permissions are granted and which are denied.
 */
public interface LGRequestPermissionCallback {
    /**
     * Each asked permission lands in one of the two lists; either may be empty.
     */
    void onRequestPermissionResult(List<String> granted, List<String> denied);
}
