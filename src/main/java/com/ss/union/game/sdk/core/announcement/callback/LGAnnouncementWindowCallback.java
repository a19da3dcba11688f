package com.ss.union.game.sdk.core.announcement.callback;

/**
 * States of the announcement window: shown, closed, or not opened (code and reason).
 */
public interface LGAnnouncementWindowCallback {

    void onShow();

    void onClose();

    /**
     * Stands for a window that was not opened, in place of a show.
     */
    void onFail(int code, String msg);
}
