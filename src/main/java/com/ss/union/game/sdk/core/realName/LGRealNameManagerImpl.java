/*
 * Singleton entry point for the SDK's real-name checks. fetchDeviceRealName forwards a device
 * lookup to DeviceRealNameChecker and relays the result to the caller's own callback. realNameAuth
 * decides whether to show a real-name dialog and reports refusals through one process-wide
 * callback. Both first check that SDK initialization succeeded. The global real-name and
 * anti-addiction callbacks live in fields set by their setters. globalRealNameFail,
 * globalRealNameSuccess and globalAntiAddiction are public so other code can push results through
 * them, and each does nothing when no callback has been registered.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.router.account.RouterAccountManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.device.DeviceRealNameChecker;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

public class LGRealNameManagerImpl implements LGRealNameManager {

    /**
     * volatile so that a thread seeing a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile LGRealNameManagerImpl instance;

    private LGRealNameManagerImpl() {

    }

    public static LGRealNameManagerImpl getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each building an
        // instance.
        if (instance == null) {
            synchronized (LGRealNameManagerImpl.class) {
                if (instance == null) {
                    instance = new LGRealNameManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 查询设备实名信息
     */
    @Override
    public void fetchDeviceRealName(final LGRealNameCallback callback) {
        LogCoreUtils.logRealName("start check Device RealName");
        // Fails fast with -204 before any lookup. A null callback means the result is simply
        // dropped, here and in both nested callbacks.
        if (!LGSDKCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
            }
            return;
        }
        DeviceRealNameChecker.check(new CheckDeviceRealNameCallback() {
            @Override
            public void onSuccess(CheckDeviceRealNameInfo model) {
                LogCoreUtils.logRealName("check Device RealName success isRealNameValid=" + model.is_identify_validated + " isAdult= " + model.is_adult);
                if (callback != null) {
                    // The device lookup carries no reward, so the third argument is always null on
                    // this path.
                    callback.onSuccess(model.is_identify_validated, model.is_adult, null);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogCoreUtils.logRealName("check Device RealName fail code=" + errorCode + " msg= " + errorMsg);
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 展示实名制弹窗
     */
    @Override
    public void realNameAuth(Activity activity) {
        LogCoreUtils.logRealName("start RealName from outer");
        // This method takes no callback of its own, so unlike fetchDeviceRealName it reports
        // failures to the global callback set by setGlobalRealNameAuthCallback.
        if (!LGSDKCore.isSdkInitSuccess()) {
            globalRealNameFail(-204, "SDK还未初始化完成");
            return;
        }
        // In no-user-login mode the verified state is read from RealNameLocalState rather than
        // from an account, so the login check is skipped entirely.
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            //绕过登录模式
            boolean isValid = com.ss.union.game.sdk.core.realName.state.RealNameLocalState.RealNameVerifiedChecker.isVerified();
            if (isValid) {
                globalRealNameFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
            } else {
                //用户没有实名，弹出实名制弹窗
                RealNameManager.showRealNameWindow(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER, null);
            }
        } else {
            //非绕过登录
            if (!LGAccountDataUtil.isLogined()) {
                //未登录
                globalRealNameFail(-4001, "请先登录");
            } else if (LGAccountDataUtil.isIdentifyValidated()) {
                //已经实名
                globalRealNameFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
            } else {
                //未实名
                if (RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER)) {
                    //展示实名选择弹窗
                    RouterAccountManager.getAccountRouter().invokeLoginRealNameSelect(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER, new StandardDialogListenerAdapter() {

                        // Navigates from the selection dialog to a new real-name fragment of the
                        // outer-invoke type. The null argument leaves that fragment without a
                        // callback of its own.
                        @Override
                        public boolean onWeaknessBtnClick(BaseFragment fragment) {
                            fragment.navigation(RealNameManager.createRealNameFragment(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER, true, null));
                            return true;
                        }
                    });
                } else {
                    //直接展示实名弹窗
                    RealNameManager.showRealNameWindow(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER, null);
                }
            }
        }
    }

    /**
     * Replaced on each setter call. A null value turns globalAntiAddiction into a no-op.
     */
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback antiAddictionCallback) {
        this.antiAddictionCallback = antiAddictionCallback;
    }

    public void globalAntiAddiction() {
        if (antiAddictionCallback != null) {
            antiAddictionCallback.onTriggerAntiAddiction();
        }
    }

    private LGRealNameCallback globalRealNameCallback;

    @Override
    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        globalRealNameCallback = callback;
    }

    /**
     * The log line is written even when no global callback is registered, so failures still show
     * up in logs.
     */
    public void globalRealNameFail(int code, String msg) {
        LogCoreUtils.logRealName("RealName result error: code=" + code + " msg=" + msg);
        if (globalRealNameCallback == null) {
            return;
        }
        globalRealNameCallback.onFail(code, msg);
    }

    /**
     * Counterpart of globalRealNameFail; rewardInfo is passed to the callback unchanged.
     */
    public void globalRealNameSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
        LogCoreUtils.logRealName("RealName result success: isRealNameValid=" + isRealNameValid + " isAdult=" + isAdult);
        if (globalRealNameCallback == null) {
            return;
        }
        globalRealNameCallback.onSuccess(isRealNameValid, isAdult, rewardInfo);
    }
}
