package com.ss.union.game.sdk.core.deviceInfo.in;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;

/**
 * Queries and closes the device information the backend holds for this device.
 */
public interface IDeviceInfoService {

    void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback callback);

    /**
     * Asks the backend to close this device's information; success carries the backend's message.
     */
    void closeDeviceInfo(ICloseDeviceInfoCallback callback);
}
