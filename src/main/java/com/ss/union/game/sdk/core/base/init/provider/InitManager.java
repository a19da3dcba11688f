/*
 * Runs the SDK's start-up in two phases and tracks whether initialization has succeeded.
 * startSplash runs a short splash flow. init validates the caller and its app resources, then
 * starts the full flow or defers it until the splash flow ends. The static flags initialized,
 * initializing, splashRunning and initPending form the state shared across these steps. The notify
 * methods deliver the flow's result to every callback from addInitCallback and then to the
 * callback passed to init. Each public entry point is synchronized on the class.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.init.flow.AdInit;
import com.ss.union.game.sdk.core.base.init.flow.LastStageInit;
import com.ss.union.game.sdk.core.base.init.flow.FifteenthStageInit;
import com.ss.union.game.sdk.core.base.init.flow.SeventeenthStageInit;
import com.ss.union.game.sdk.core.base.init.flow.SixteenthStageInit;
import com.ss.union.game.sdk.core.base.init.flow.ApmInit;
import com.ss.union.game.sdk.core.base.init.flow.RealNameInit;
import com.ss.union.game.sdk.core.base.init.flow.EighteenthStageInit;
import com.ss.union.game.sdk.core.base.init.flow.ConfigInit;
import com.ss.union.game.sdk.core.base.init.flow.DiversionFloatBallInit;
import com.ss.union.game.sdk.core.base.init.flow.AppLogInit;
import com.ss.union.game.sdk.core.base.init.flow.ContextInit;
import com.ss.union.game.sdk.core.base.init.flow.GameOptionInit;
import com.ss.union.game.sdk.core.base.init.flow.NineteenthStageInit;
import com.ss.union.game.sdk.core.base.init.flow.AntiAddictionInit;
import com.ss.union.game.sdk.core.base.init.flow.AppUpgradeInit;
import com.ss.union.game.sdk.core.base.init.flow.BehaviourCheckInit;
import com.ss.union.game.sdk.core.base.init.flow.EventHeaderInit;
import com.ss.union.game.sdk.core.base.init.flow.PrivacyPolicyInit;
import com.ss.union.game.sdk.core.base.init.flow.PushInit;
import com.ss.union.game.sdk.core.base.init.flow.SdkInfoInit;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.event.net.EventNetManager;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

public class InitManager {
    /**
     * Callback from the last init call that passed validation. It is notified after the registered
     * callbacks and then cleared. While initializing is true the -2 check keeps it from being
     * overwritten.
     */
    private static LGSdkInitCallback pendingCallback;
    /**
     * Listeners added through addInitCallback. Each entry is notified once by either notify
     * method, and then the list is emptied.
     */
    private static List<LGSdkInitCallback> initCallbacks = new ArrayList<>();
    /**
     * Set only by notifyInitSuccess and never reset here, so after one success every later init
     * fails with -3.
     */
    private static volatile boolean initialized;
    /**
     * True from an accepted init until either notify method runs; a second init in that window
     * fails with -2.
     */
    private static volatile boolean initializing;
    /**
     * While true, an accepted init only sets initPending, and onSplashFinished later consumes that
     * flag to start the full flow.
     */
    private static volatile boolean splashRunning;
    private static volatile boolean initPending;

    /**
     * 启动闪屏阶段的初始化流程
     */
    static synchronized void startSplash(final Context context) {
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init splash");
            // Set before the flow is built, so an init call arriving during the splash flow is
            // deferred rather than run alongside it.
            splashRunning = true;
            new FlowList()
                    .then(new ContextInit(context.getApplicationContext()))
                    .then(new PushInit())
                    .then(new SdkInfoInit())
                    .register(new FlowList.FlowListenerAdapter() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onSplashFinished(context);
                        }
                    })
                    .start();
        } catch (Throwable e) {
            // Even when building or starting the flow throws, the flag is cleared and any deferred
            // init still starts, so a waiting caller is not left pending.
            onSplashFinished(context);
            Log.e("LG_LOGGER", "Failed to auto initialize the LightGameSDK, no splash...", e);
        }
    }

    /**
     * 闪屏阶段初始化结束，若期间有初始化请求则开始初始化
     */
    private static void onSplashFinished(Context context) {
        // Not synchronized itself; it is reached from the catch block of startSplash while the
        // class lock is held, and from the flow listener's onFinish.
        splashRunning = false;
        if (initPending) {
            // Cleared before starting, so a deferred request starts the full flow only once.
            initPending = false;
            startManualInit(context);
        }
    }

    /**
     * 主动调用初始化接口
     */
    public static synchronized void init(Context context, LGSdkInitCallback callback) {
        // The wrapped value replaces the argument, so every null check below tests what wrap
        // returned.
        callback = new com.ss.union.game.sdk.core.crash.InitCallbackWrapper().wrap(callback);

        // Checks run in a fixed order and the first failure wins: -4 null context, silent return
        // off the main process, -3 already initialized, -2 in progress, -1 no network, -4 missing
        // resource. No flag changes on any of these paths.
        if (context == null) {
            LogUtils.log("init fail context = null");
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -4, "初始化参数错误");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onParamError();
                callback.onInitFailed(-4, "初始化参数错误 , context = null");
            }
            return;
        }

        // Returns without calling the callback, so a caller on another process gets no result.
        if (!ProcessUtils.isMainProcess(context)) {
            LogCoreUtils.logInit("Call init on non main process...");
            return;
        }

        if (isInitialized()) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -3, "已经初始化成功，请勿重复调用");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                callback.onInitFailed(-3, "已经初始化成功，请勿重复调用");
            }
            return;
        }

        if (initializing) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -2, "正在初始化过程中，请稍后再试");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                callback.onInitFailed(-2, "正在初始化过程中，请稍后再试");
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -1, "当前无网络，请检测联网状态");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onNoNetwork();
                CoreBaseEventReporter.reportInitNoNetwork();
                callback.onInitFailed(-1, "当前无网络，请检测联网状态");
            }
            return;
        }

        // The empty default makes a missing resource count as empty. For example, with lg_app_id
        // and lg_app_name_v2 set but no lg_app_channel, the caller gets -4 with the message ending
        // "lg_app_channel = null".
        String appId = ResourceUtils.getString(context, "lg_app_id", "");
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -4, "初始化参数错误");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_id = null");
            }
            return;
        }
        String appNameV2 = ResourceUtils.getString(context, "lg_app_name_v2", "");
        if (TextUtils.isEmpty(appNameV2)) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -4, "初始化参数错误");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_name_v2 = null");
            }
            return;
        }
        String appChannel = ResourceUtils.getString(context, "lg_app_channel", "");
        if (TextUtils.isEmpty(appChannel)) {
            if (callback != null) {
                ErrorConvertEntity entity = new ErrorConvertEntity("01", -4, "初始化参数错误");
                ErrorConvertServiceImpl.getErrorConvertService().handleError(entity);
                com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_channel = null");
            }
            return;
        }

        // Set only once every check has passed, so a rejected call leaves the state untouched and
        // can simply be retried.
        initializing = true;
        // Stored before the splash check, so a deferred run started by onSplashFinished still
        // reports to this caller.
        pendingCallback = callback;

        // 闪屏阶段尚未结束时，等其结束后再开始初始化
        if (splashRunning) {
            initPending = true;
            return;
        }

        startManualInit(context);
    }

    /**
     * 启动手动初始化
     */
    private static synchronized void startManualInit(final Context context) {
        // A Throwable here is only logged; initializing and pendingCallback keep their values.
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init");

            // The stages are handed to FlowList in this order. The registered InitFlowListener,
            // built around an InitResultHandler, receives the outcome of the flow.
            new FlowList()
                    .then(new ContextInit(context.getApplicationContext()))
                    .then(new ConfigInit())
                    .then(new PrivacyPolicyInit())
                    .then(new EventHeaderInit())
                    .then(new AppLogInit())
                    .then(new ApmInit())
                    .then(new GameOptionInit())
                    .then(new AdInit())
                    .then(new com.ss.union.game.sdk.core.base.init.flow.NinthStageInit())
                    .then(new BehaviourCheckInit())
                    .then(new RealNameInit())
                    .then(new AntiAddictionInit())
                    .then(new AppUpgradeInit())
                    .then(new DiversionFloatBallInit())
                    .then(new FifteenthStageInit())
                    .then(new SixteenthStageInit())
                    .then(new SeventeenthStageInit())
                    .then(new EighteenthStageInit())
                    .then(new NineteenthStageInit())
                    .then(new LastStageInit())
                    .register(new com.ss.union.game.sdk.core.base.init.listener.InitFlowListener(new com.ss.union.game.sdk.core.base.init.result.InitResultHandler()))
                    .start();
        } catch (Throwable e) {
            Log.e("LG_LOGGER", "Failed to manual initialize the LightGameSDK", e);
        }
    }

    /**
     * 添加初始化回调
     */
    public static synchronized void addInitCallback(LGSdkInitCallback initCallback) {
        // Null is ignored. No initialized check is made, so a callback added after success stays
        // in the list until a later notify call.
        if (initCallback != null) {
            initCallbacks.add(initCallback);
        }
    }

    /**
     * 通知初始化成功
     */
    public static synchronized void notifyInitSuccess(String appId, String appNameV2, String appChannel, String version) {
        // Flags change before any callback runs, so a callback that calls init or isInitialized
        // sees the finished state.
        initialized = true;
        initializing = false;

        // Server settings, the coupon check and the punishment query are all started before any
        // callback is told of success.
        EventNetManager.fetchServerSettings();

        if (CouponManager.enableSkipCoupon()) {
            CouponManager.checkCoupon();
        }

        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            // Under the no-user login config the query uses an empty role id.
            GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId("");
        }

        // Registered listeners are notified before the init caller's pendingCallback.
        if (initCallbacks != null) {
            for (LGSdkInitCallback callback : initCallbacks) {
                if (callback != null) {
                    callback.onInitSuccess(appId, appNameV2, appChannel, version);
                }
            }
            initCallbacks.clear();
        }

        if (pendingCallback != null) {
            pendingCallback.onInitSuccess(appId, appNameV2, appChannel, version);
            pendingCallback = null;
        }

        Log.d("LG_LOGGER", "sdkInitSuccess");
        com.ss.union.game.sdk.core.base.init.tracker.InitTracker.onInitSuccess();
    }

    /**
     * 通知初始化失败
     */
    public static synchronized void notifyInitFailed(int errorCode, String errorMessage) {
        // initialized is left false, so after a failure init passes the -2 and -3 checks and can
        // start the flow again.
        initializing = false;

        if (initCallbacks != null) {
            for (LGSdkInitCallback callback : initCallbacks) {
                if (callback != null) {
                    callback.onInitFailed(errorCode, errorMessage);
                }
            }
            initCallbacks.clear();
        }

        if (pendingCallback != null) {
            pendingCallback.onInitFailed(errorCode, errorMessage);
            pendingCallback = null;
        }
        Log.d("LG_LOGGER", "sdkInitFailed");
    }

    /**
     * Synchronized on the class, so it also serves as the read inside init, which already holds
     * that lock.
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
