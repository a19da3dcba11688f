/*
 * Announcement service singleton. queryCount fetches the unread count and caches it together with
 * a loaded flag; openWindow reads that cached state. openWindow checks, in order, that a query has
 * succeeded, that the count is above zero and that an announcement URL is configured. It then
 * calls onShow and opens AnnouncementFragment with the same callback. Each failed check is
 * reported through onFail with a code, or logged when there is no callback.
 */
package com.ss.union.game.sdk.core.announcement.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.announcement.api.AnnouncementCountApi;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.fragment.AnnouncementFragment;
import com.ss.union.game.sdk.core.announcement.in.LGAnnouncementService;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;
import com.ss.union.game.sdk.core.announcement.stats.AnnouncementStatsReporter;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

/**
 * @description 公告功能 接口实现
 * 对应接口详见：LGAnnouncementService
 */
public class AnnouncementServiceImpl implements LGAnnouncementService {

    // 当前 SDK 未读公告数
    private int unreadCount;

    // 公告信息是否已经查询过，只有查询到内容，才能走公告窗口
    private boolean countLoaded;

    /**
     * -100 covers both zero unread items and a missing URL; -200 means no query has succeeded yet.
     */
    private static final int CODE_NO_CONTENT = -100;
    private static final String MESSAGE_NO_CONTENT = "暂无公告";

    private static final int CODE_NOT_QUERIED = -200;
    private static final String MESSAGE_NOT_QUERIED = "请先调用「获取当前公告未读数」接口";

    private AnnouncementServiceImpl() {

    }

    /**
     * 使用单例模式
     */
    private static volatile AnnouncementServiceImpl instance;

    public static AnnouncementServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AnnouncementServiceImpl.class) {
                if (instance == null) {
                    instance = new AnnouncementServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前未读公告数
     * 打开公告窗口前，需先调用该接口
     *
     * @param countCallback callback 回调公告请求公告数信息
     */
    @Override
    public void queryCount(final LGQueryAnnouncementCountCallback countCallback) {
        // A failed fetch leaves countLoaded and unreadCount unchanged, so an earlier success still
        // allows the window to open. reportFetchCount runs right after the request starts, on
        // every call and whatever its outcome.
        AnnouncementCountApi.fetchCount(new LGQueryAnnouncementCountCallback() {
            @Override
            public void onSuccess(LGAnnouncementCountModel data) {
                CoreBaseEventReporter.reportAnnouncementFetchCountSuccess();
                countLoaded = true;
                // For example, a total of 3 lets openWindow proceed, while 0 makes it fail with
                // CODE_NO_CONTENT. The count is not cleared after opening, so later openWindow
                // calls reuse the cached value.
                unreadCount = data.total;
                if (countCallback != null) {
                    countCallback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if(countCallback != null) {
                    countCallback.onFail(code, message);
                }
            }
        });

        AnnouncementStatsReporter.reportFetchCount();
    }


    /**
     * 打开「公告」窗口
     * 前置条件：请先调用 「获取当前公告未读数」接口。
     *
     * @param windowCallback 回调 公告窗口状态信息
     */
    @Override
    public void openWindow(LGAnnouncementWindowCallback windowCallback) {
        // 必须先查询过未读数
        if (!countLoaded) {
            if (windowCallback != null) {
                windowCallback.onFail(CODE_NOT_QUERIED, MESSAGE_NOT_QUERIED);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + MESSAGE_NOT_QUERIED);
            }
            return;
        }

        // 没有未读公告
        if (unreadCount <= 0) {
            if (windowCallback != null) {
                windowCallback.onFail(CODE_NO_CONTENT, MESSAGE_NO_CONTENT);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + MESSAGE_NO_CONTENT);
            }
            return;
        }

        // 如果没有公告 url , 也需要通知业务层
        String url = GameOptionConfig.GameOption.Announcement.getAnnouncementUrl();
        if (TextUtils.isEmpty(url)) {
            if (windowCallback != null) {
                windowCallback.onFail(CODE_NO_CONTENT, MESSAGE_NO_CONTENT);
            } else {
                LogCoreUtils.logAnnounce("windowCallback ==null ," + MESSAGE_NO_CONTENT);
            }
            return;
        }

        // 调用公告窗口展示： windowCallback 接口各个状态变更
        if (windowCallback != null) {
            // onShow fires before the fragment is created; the fragment later calls onClose on the
            // same callback from back.
            windowCallback.onShow();
        }
        AnnouncementFragment.showWindow(url, windowCallback);
    }
}
