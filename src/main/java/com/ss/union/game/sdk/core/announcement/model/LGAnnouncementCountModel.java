package com.ss.union.game.sdk.core.announcement.model;

/**
 * 公告未读数.
 */
public class LGAnnouncementCountModel {
    /** Number of unread announcements. */
    public int total;
}
