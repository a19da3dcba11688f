package com.ss.union.game.sdk.core.base.uid;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * The SDK user id, kept in SharedPreferences by whoever signs the user in; the game has no account
 * module, so none is stored unless something else writes it.
 */
public class LGUidDataUtil {
    public static Long getUidFromSp() {
        long uid = SPUtils.getInstance("lg_uid").getLong("uid", 0);
        // 0, the default when nothing is stored, and negative values both read as no uid.
        return uid > 0 ? uid : null;
    }

    /**
     * Answers the stored uid (null when none) at once.
     */
    public static void syncUid(IUidCallback callback) {
        if (callback != null) {
            // Answers synchronously on the calling thread; a null callback is ignored.
            callback.onResponse(getUidFromSp());
        }
    }
}
