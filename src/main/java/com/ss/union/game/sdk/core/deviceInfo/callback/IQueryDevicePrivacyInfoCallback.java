package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * Result of the device-information query: the information with the app's, as JSON text.
 */
public interface IQueryDevicePrivacyInfoCallback extends IFailCallback {

    /**
     * Must be the text of a JSON object, since the page reply parses it with new JSONObject.
     */
    void onQuerySuccess(String json);
}
