package com.ss.union.game.sdk.core.age_tips;

/**
 * 适龄提示弹窗状态回调: onShow when the dialog's view is created, onClose when it is destroyed.
 */
public interface IAgeTipsCallBack {

    void onShow();

    /**
     * Tied to view destruction, so every way the dialog goes away ends here.
     */
    void onClose();
}
