package com.ss.union.game.sdk.core.announcement.in;

import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;

/**
 * 公告功能: query the unread count, then open the announcement window.
 */
public interface LGAnnouncementService {

    void queryCount(LGQueryAnnouncementCountCallback countCallback);

    /**
     * Query the count first; the window reports show, close or failure here.
     */
    void openWindow(LGAnnouncementWindowCallback windowCallback);
}
