/*
 * Sends analytics events by passing fixed event names to EventNetManager.eventReport, mostly
 * through one-line static methods. Initialization is the only stateful path. reportInitNoNetwork
 * only records a failure count in a preferences store and sends nothing. reportInitSuccess later
 * sends a no-network event if a count was stored, then any pending privacy-popup agree or disagree
 * flags, then the init-success event. The static flags and counter are shared by every caller and
 * live only for the process.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.event.net.EventNetManager;

public class CoreBaseEventReporter {

    /**
     * SP_KEY_INIT names the preferences store, and SP_KEY_INIT_NO_NETWORK is the key inside it
     * that holds the failure count.
     */
    private static final String SP_KEY_INIT = "SP_KEY_INIT";
    private static final String SP_KEY_INIT_NO_NETWORK = "SP_KEY_INIT_NO_NETWORK";
    private static final String KEY_INIT_SUCCESS = "lgss_init_success";
    private static final String KEY_INIT_NO_NETWORK = "lgss_init_no_network";
    private static final String KEY_PRIVACYPOPUP_CLICK_AGREE = "lgss_privacyPopup_click_agree";
    private static final String KEY_PRIVACYPOPUP_CLICK_DISAGREE = "lgss_privacyPopup_click_disagree";

    private static final String KEY_REALNAME_DEVICE_WINDOW_SHOW = "lgss_realname_device_window_show";
    private static final String KEY_REALNAME_ACCOUNT_WINDOW_SHOW = "lgss_realname_account_window_show";
    private static final String KEY_REALNAME_ICON_REWARD_SUCCESS = "lgss_realname_icon_reward_success";
    private static final String KEY_REALNAME_BANNER_REWARD_SUCCESS = "lgss_realname_banner_reward_success";
    private static final String KEY_REALNAME_AUTH_SUCCESS = "lgss_realname_auth_success";
    private static final String KEY_REALNAME_JUMP_SUCCESS = "lgss_realname_jump_success";

    private static final String KEY_ANNOUNCEMENT_FETCH_COUNT_SUCCESS = "lgss_announcement_fetch_count_success";
    private static final String KEY_ANNOUNCEMENT_SHOW_SUCCESS = "lgss_announcement_show_success";
    private static final String KEY_ANNOUNCEMENT_CLOSE_SUCCESS = "lgss_announcement_close_success";

    private static final String KEY_AGETIPS_WINDOW_LAUNCH_SHOW = "lgss_ageTips_window_launch_show";
    private static final String KEY_AGETIPS_WINDOW_LAUNCH_CLOSE = "lgss_ageTips_window_launch_close";

    private static final String KEY_LAUNCHANIMATION_SHOW = "lgss_launchAnimation_show";


    /**
     * Starts at zero in each process and is never added to the stored value, so each write
     * replaces it. For example, two failures in an earlier run store 2; one failure in the next
     * run stores 1.
     */
    public static int countInitFail;//统计初始化失败的次数
    /**
     * Nothing in this class sets this to true; reportInitSuccess reports it and then clears it.
     */
    public static boolean clickDisagree;
    public static boolean clickAgree;

    public static void reportInitSuccess() {
        // Reads the stored failure count; a count of zero or below sends no no-network event. The
        // stored value is cleared once reported, so a later success does not report it again.
        int noNetwork = SPUtils.getInstance(SP_KEY_INIT).getInt(SP_KEY_INIT_NO_NETWORK);
        if (noNetwork > 0) {
            //之前因为没有网络，初始化失败过。
            EventNetManager.eventReport(KEY_INIT_NO_NETWORK);
            SPUtils.getInstance(SP_KEY_INIT).remove(SP_KEY_INIT_NO_NETWORK);
        }
        if (clickDisagree) {
            //不同意隐私弹窗。
            EventNetManager.eventReport(KEY_PRIVACYPOPUP_CLICK_DISAGREE);
            // Cleared after reporting so one click is sent only once, at the next init success.
            clickDisagree = false;
        }
        if (clickAgree) {
            //同意隐私弹窗。
            EventNetManager.eventReport(KEY_PRIVACYPOPUP_CLICK_AGREE);
            clickAgree = false;
        }
        // Sent on every call, after any pending no-network or privacy events, whether or not any
        // were sent.
        EventNetManager.eventReport(KEY_INIT_SUCCESS);
    }

    /**
     * Sends no event now; the count is reported by the next reportInitSuccess, even if that
     * happens in a later process.
     */
    public static void reportInitNoNetwork() {
        countInitFail++;
        SPUtils.getInstance(SP_KEY_INIT).put(SP_KEY_INIT_NO_NETWORK, countInitFail);
    }

    /**
     * These methods each forward one fixed event name, with no state or checks.
     */
    public static void reportRealNameDeviceWindowShow() {
        EventNetManager.eventReport(KEY_REALNAME_DEVICE_WINDOW_SHOW);
    }

    public static void reportRealNameAccountWindowShow() {
        EventNetManager.eventReport(KEY_REALNAME_ACCOUNT_WINDOW_SHOW);
    }

    public static void reportRealNameIconRewardSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_ICON_REWARD_SUCCESS);
    }

    public static void reportRealNameBannerRewardSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_BANNER_REWARD_SUCCESS);
    }

    public static void reportRealNameAuthSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_AUTH_SUCCESS);
    }

    public static void reportRealNameJumpSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_JUMP_SUCCESS);
    }

    public static void reportAnnouncementFetchCountSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_FETCH_COUNT_SUCCESS);
    }

    public static void reportAnnouncementShowSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_SHOW_SUCCESS);
    }

    public static void reportAnnouncementCloseSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_CLOSE_SUCCESS);
    }

    public static void reportAgeTipsWindowLaunchShow() {
        EventNetManager.eventReport(KEY_AGETIPS_WINDOW_LAUNCH_SHOW);
    }

    public static void reportAgeTipsWindowLaunchClose() {
        EventNetManager.eventReport(KEY_AGETIPS_WINDOW_LAUNCH_CLOSE);
    }

    public static void reportLaunchAnimationShow() {
        EventNetManager.eventReport(KEY_LAUNCHANIMATION_SHOW);
    }

}
