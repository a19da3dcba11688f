/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: told
 * of the user's choice in an ad's dislike menu.
 */
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
