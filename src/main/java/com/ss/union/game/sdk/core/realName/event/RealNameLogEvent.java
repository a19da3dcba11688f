package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Log events of the real-name form (window style, shows, inputs, submit, result), written to the
 * real-name log tag.
 */
public class RealNameLogEvent {

    /**
     * Each of the four style methods logs one fixed line naming the form's layout.
     */
    public static void realNameWindowStyleDefaultStyle1() {
        LogCoreUtils.logRealName("window style: default1");
    }

    public static void realNameWindowStyleDefaultStyle2() {
        LogCoreUtils.logRealName("window style: default2");
    }

    public static void realNameWindowStyleSinglePic() {
        LogCoreUtils.logRealName("window style: single picture");
    }

    public static void realNameWindowStyleBanner() {
        LogCoreUtils.logRealName("window style: banner");
    }

    /**
     * The passive-show lines separate guest accounts, other accounts and device verification.
     */
    public static void accountGuestRealNameWindowShowBeiDong() {
        LogCoreUtils.logRealName("window shown (passive): guest account");
    }

    public static void accountNonGuestRealNameWindowShowBeiDong() {
        LogCoreUtils.logRealName("window shown (passive): account");
    }

    public static void deviceRealNameWindowShowBeiDong() {
        LogCoreUtils.logRealName("window shown (passive): device");
    }

    public static void realNameWindowIDNumberInputClick() {
        LogCoreUtils.logRealName("ID number input clicked");
    }

    public static void realNameWindowNameInputClick() {
        LogCoreUtils.logRealName("name input clicked");
    }

    /**
     * bundleType is logged as a plain number; the caller decides its meaning.
     */
    public static void closeRealNameWindow(int bundleType) {
        LogCoreUtils.logRealName("window closed: bundleType=" + bundleType);
    }

    public static void realNameWindowSubmitClick() {
        LogCoreUtils.logRealName("submit clicked");
    }

    /**
     * isReward tells whether the award was granted with this success.
     */
    public static void realNameSuccess(boolean isReward) {
        LogCoreUtils.logRealName("success: isReward=" + isReward);
    }

    public static void realNameFailure(int errorCode) {
        LogCoreUtils.logRealName("failure: code=" + errorCode);
    }

    /**
     * All three values are logged on every call, so read errorCode together with success.
     */
    public static void realNameAuthResult(boolean success, int bundleType, int errorCode) {
        LogCoreUtils.logRealName("result: success=" + success + " bundleType=" + bundleType + " code=" + errorCode);
    }

    /**
     * The award-form lines below are kept apart from the plain form's submit and result lines
     * above.
     */
    public static void reportRealNameSubmit() {
        LogCoreUtils.logRealName("award form submitted");
    }

    public static void reportRealNameAwardResultSuccess() {
        LogCoreUtils.logRealName("award form result: success");
    }

    public static void reportRealNameAwardResultFail() {
        LogCoreUtils.logRealName("award form result: failure");
    }

    /**
     * Banner and icon shows are each logged by their source: login window, silent login or no
     * account.
     */
    public static void reportRealNameAwardBannerShowFromLoginWindow() {
        LogCoreUtils.logRealName("award banner shown: login window");
    }

    public static void reportRealNameAwardBannerShowFromSilentWindow() {
        LogCoreUtils.logRealName("award banner shown: silent login");
    }

    public static void reportRealNameAwardBannerShowFromNoAccount() {
        LogCoreUtils.logRealName("award banner shown: no account");
    }

    public static void reportRealNameAwardIconShowFromLoginWindow() {
        LogCoreUtils.logRealName("award icon shown: login window");
    }

    public static void reportRealNameAwardIconShowFromSilentWindow() {
        LogCoreUtils.logRealName("award icon shown: silent login");
    }

    public static void reportRealNameAwardIconShowFromNoAccount() {
        LogCoreUtils.logRealName("award icon shown: no account");
    }
}
