/*
 * Holds a fixed event-name string for each account-related UI action: carrier one-tap login, SMS
 * login, third-party app login, guest login, feedback, nickname choice and redeem codes. Each
 * method passes its string to EventNetManager.eventReport. The class keeps no state, and every
 * method is a one-line wrapper. Whether anything is actually sent is decided entirely by the
 * verify flag that EventNetManager stores. Each call that passes that check posts its own request,
 * with no deduplication, so calling a method twice reports the event twice.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

/**
 * @Description: 账号事件上报
 */
public class AccountEventReporter {
    /**
     * Each constant is the exact event name sent to the server. Renaming a value changes what the
     * server receives, while renaming the constant does not.
     */
    private static final String KEY_ONE_KEY_LOGIN_MOBILE = "lgss_onekey_login_mobile"; // 一键登录移动弹窗
    private static final String KEY_ONE_KEY_LOGIN_UNION = "lgss_onekey_login_union"; // 一键登录联通弹窗
    private static final String KEY_ONE_KEY_LOGIN_TELECOM = "lgss_onekey_login_telecom"; // 一键登录电信弹窗
    /**
     * Unlike the three carrier-specific popup names above, this single success name is shared by
     * every carrier.
     */
    private static final String KEY_ONE_KEY_LOGIN_SUCCESS = "lgss_onekey_login_success"; // 一键登录成功

    /**
     * SMS login has separate names for code sent, code verified and code rejected, so a failed
     * attempt can be told apart from one that was never made.
     */
    private static final String KEY_LOGIN_SMS_CODE_SEND = "lgss_login_sms_code_send"; // 手机登录发送验证码成功
    private static final String KEY_LOGIN_SMS_CODE_SUCCESS = "lgss_login_sms_code_success"; // 手机登录验证成功
    private static final String KEY_LOGIN_SMS_CODE_FAIL = "lgss_login_sms_code_fail"; // 手机登录验证失败

    private static final String KEY_LOGIN_USER_INFO_SUCCESS = "lgss_login_user_info_success"; // 手机号登录成功
    private static final String KEY_LOGIN_CLOSE_ACCOUNT = "lgss_login_close_account"; // 未登录状态关闭账号登录界面

    /**
     * Third-party app login events. The bound and unbound success names let the server tell which
     * account path the login took.
     */
    private static final String KEY_LOGIN_OPEN_DOUYIN_SUCCESS = "lgss_login_open_douyin_success"; // 打开抖音登录弹窗
    private static final String KEY_LOGIN_DOUYIN_SUCCESS = "lgss_login_douyin_success"; // 抖音登录成功
    private static final String KEY_LOGIN_DOUYIN_USER_INFO_SUCCESS = "lgss_login_douyin_user_info_success"; // 抖音已绑定登录成功
    private static final String KEY_LOGIN_DOUYIN_UNBIND_SUCCESS = "lgss_login_douyin_unbind_success"; // 抖音未绑定登录成功
    private static final String KEY_LOGIN_DOUYIN_CLOSE_SUCCESS = "lgss_login_douyin_close_success"; // 未登录状态抖音弹窗关闭

    /**
     * Guest login events. The two close names differ by whether a bound account already existed
     * when the prompt was dismissed.
     */
    private static final String KEY_LOGIN_GUEST_SUCCESS = "lgss_login_guest_success"; // 游客登录成功
    private static final String KEY_LOGIN_GUEST_USER_INFO_SUCCESS = "lgss_login_guest_user_info_success"; // 游客绑定成功
    private static final String KEY_LOGIN_GUEST_HAS_ACCOUNT_CLOSE_SUCCESS = "lgss_login_guest_has_account_close_success"; // 绑定账号提示关闭
    private static final String KEY_LOGIN_GUEST_NO_ACCOUNT_CLOSE_SUCCESS = "lgss_login_guest_no_account_close_success"; // 无绑定账号提示关闭

    private static final String KEY_FEEDBACK_SUBMIT_SUCCESS = "lgss_feedback_submit_success";  //用户点击意见反馈提交
    private static final String KEY_FEEDBACK_CLOSE_SUCCESS = "lgss_feedback_close_success";  //用户点击意见反馈关闭
    private static final String KEY_FEEDBACK_NOT_LOGIN = "lgss_feedback_not_login";  //用户在游戏登录前提交意见反馈

    /**
     * Nickname events are split by how the name was obtained: random, typed, synced from a login
     * source, or changed later.
     */
    private static final String KEY_NICKNAME_RANDOM_SUBMIT_SUCCESS = "lgss_nickname_random_submit_success";  //登录选择昵称界面随机昵称点击确认
    private static final String KEY_NICKNAME_SUBMIT_SUCCESS = "lgss_nickname_submit_success";  //登录选择昵称界面自定义昵称点击确认
    private static final String KEY_NICKNAME_PHONE_FETCH_NAME_SUCCESS = "lgss_nickname_phone_fetch_name_success";  //通过手机号同步昵称登录成功
    private static final String KEY_NICKNAME_DOUYIN_FETCH_NAME_SUCCESS = "lgss_nickname_douyin_fetch_name_success";  //通过抖音同步昵称登录成功
    private static final String KEY_NICKNAME_GUEST_FETCH_NAME_SUCCESS = "lgss_nickname_guest_fetch_name_success";  //通过游客同步昵称弹窗确认登录成功
    private static final String KEY_NICKNAME_CHANGE_NAME_SUCCESS = "lgss_nickname_change_name_success";  //修改昵称成功

    /**
     * The mixed-case "redeemCode" inside these values is sent as written, so the server must match
     * it exactly.
     */
    private static final String KEY_REDEEMCODE_EXCHANGE_SUCCESS = "lgss_redeemCode_exchange_success";  //兑换码兑换成功
    private static final String KEY_REDEEMCODE_EXCHANGE_FAIL = "lgss_redeemCode_exchange_fail";  //兑换码兑换失败

    //===============================一键登录事件上报===================================

    /**
     * 一键登录，弹起移动登录界面
     */
    public static void reportOneKeyLoginMobile() {
        // Every name here is a non-empty constant, so eventReport's empty-name check never drops
        // these calls. Only the verify flag can stop them.
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_MOBILE);
    }

    /**
     * 一键登录，弹起联通登录界面
     */
    public static void reportOneKeyLoginUnion() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_UNION);
    }

    /**
     * 一键登录，弹起电信登录界面
     */
    public static void reportOneKeyLoginTelecom() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_TELECOM);
    }

    /**
     * 一键登录成功
     */
    public static void reportOneKeyLoginSuccess() {
        // Sent for any carrier, so the server can count one-tap successes without knowing which
        // popup was shown.
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_SUCCESS);
    }

    //===============================手机号登录事件上报===================================

    public static void reportLoginSmsCodeSend() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_SEND);
    }

    public static void reportLoginSmsCodeSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_SUCCESS);
    }

    public static void reportLoginSmsCodeFail() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_FAIL);
    }

    public static void reportLoginUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_USER_INFO_SUCCESS);
    }

    /**
     * Reports closing the account screen while still logged out, as opposed to a completed login.
     */
    public static void reportLoginCloseAccount() {
        EventNetManager.eventReport(KEY_LOGIN_CLOSE_ACCOUNT);
    }

    //===============================抖音登录事件上报===================================

    public static void reportLoginOpenDouYinSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_OPEN_DOUYIN_SUCCESS);
    }

    public static void reportLoginDouYinSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_SUCCESS);
    }

    public static void reportLoginDouYinUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_USER_INFO_SUCCESS);
    }

    public static void reportLoginDouYinUnBindSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_UNBIND_SUCCESS);
    }

    public static void reportLoginDouYinCloseSuccess() {
        // Logged-out counterpart of the third-party success events above.
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_CLOSE_SUCCESS);
    }

    //===============================游客登录事件上报===================================

    public static void reportLoginGuestSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_SUCCESS);
    }

    public static void reportLoginGuestUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_USER_INFO_SUCCESS);
    }

    public static void reportLoginGuestHasAccountCloseSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_HAS_ACCOUNT_CLOSE_SUCCESS);
    }

    public static void reportLoginGuestNoAccountCloseSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_NO_ACCOUNT_CLOSE_SUCCESS);
    }

    //===============================意见反馈事件上报===================================

    public static void reportFeedbackSubmitSuccess() {
        EventNetManager.eventReport(KEY_FEEDBACK_SUBMIT_SUCCESS);
    }
    public static void reportFeedbackCloseSuccess() {
        EventNetManager.eventReport(KEY_FEEDBACK_CLOSE_SUCCESS);
    }
    public static void reportFeedbackNotLogin() {
        // Separate from the submit event, so feedback sent before login can be counted on its own.
        EventNetManager.eventReport(KEY_FEEDBACK_NOT_LOGIN);
    }

    //===============================选择昵称事件上报===================================

    public static void reportNickNameRandomSubmitSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_RANDOM_SUBMIT_SUCCESS);
    }
    public static void reportNickNameSubmitSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_SUBMIT_SUCCESS);
    }
    public static void reportNickNamePhoneFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_PHONE_FETCH_NAME_SUCCESS);
    }
    public static void reportNickNameDouYinFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_DOUYIN_FETCH_NAME_SUCCESS);
    }
    public static void reportNickNameGuestFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_GUEST_FETCH_NAME_SUCCESS);
    }
    public static void reportNickNameChangeNameSuccess() {
        // Reported after login, when an existing nickname is changed, not during first selection.
        EventNetManager.eventReport(KEY_NICKNAME_CHANGE_NAME_SUCCESS);
    }

    //===============================兑换码事件上报===================================

    public static void reportRedeemCodeExchangeSuccess() {
        EventNetManager.eventReport(KEY_REDEEMCODE_EXCHANGE_SUCCESS);
    }
    /**
     * Appends "_" and the code to the base name. For example, code 1001 sends
     * "lgss_redeemCode_exchange_fail_1001", and -1 sends "lgss_redeemCode_exchange_fail_-1". Each
     * distinct code therefore reaches the server as a separate event name.
     */
    public static void reportRedeemCodeExchangeFail(int code) {
        EventNetManager.eventReport(KEY_REDEEMCODE_EXCHANGE_FAIL+"_"+code);
    }

}
