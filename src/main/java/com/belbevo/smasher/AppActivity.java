/*
 * The main Unity activity publishes itself through static fields, installs a crash logger and
 * brings up the game SDK in onCreate. Listeners for A/B config, and in the main process only for
 * the OAID, are registered before LGSDKCore.init is called. The init-success callback sets
 * IsDouyinSdkInit, which DeviceUtils.GetDouyinSdkInit reports as "y" or "n". An anti-addiction
 * callback exits the app when it fires, and the lifecycle overrides forward resume and pause to
 * the Unity player and pass destroy on to DouyinAdBridge.
 */
package com.belbevo.smasher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogOaidListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.unity3d.player.UnityPlayerActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppActivity extends UnityPlayerActivity {

    /**
     * Tag for the OAID and init-resume logs; the other logs in this class use their own tags.
     */
    public static final String TAG = "SdkApplication";

    /**
     * Assigned in onCreate before super.onCreate, together with context, so code run during Unity
     * startup can already reach the activity; the next onCreate replaces both.
     */
    public static Activity MainActivity = null;
    /**
     * Only moves from false to true, in the SDK's init-success callback.
     */
    public static boolean IsDouyinSdkInit = false;
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保存当前Activity，供其他类使用
        MainActivity = this;

        context = this;

        // catchCrash runs after super.onCreate, so a crash inside Unity's own startup goes to
        // whichever handler was installed before.
        super.onCreate(savedInstanceState);

        // 捕获未处理的异常并记录日志
        catchCrash();

        // 注册AB实验配置监听
        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isNewUser, String abConfig) {
                Log.e("DemoApplication", "ab config get. changed = " + isNewUser + " abConfig = " + abConfig);

                // 查询test_target实验在default分组下的配置
                JSONObject expectedValue = new JSONObject();
                try {
                    // JSONObject.put declares a checked JSONException, hence the catch; with a
                    // literal key and value it has nothing to fail on.
                    expectedValue.put("group", "default");
                } catch (Throwable t) {
                }
                // Asks AppLog for the "test_target" experiment with {"group":"default"} as the
                // expected value; a null result is logged as an empty string.
                JSONObject abResult = AppLog.getAbConfig("test_target", expectedValue);
                Log.e("DemoApplication", "abResult = " + (abResult != null ? abResult.toString() : ""));

            }
        });

        // 仅在主进程中注册OAID监听
        if (ProcessUtils.isMainProcess(this)) {
            // The isMainProcess guard means that when the app runs in several processes, only the
            // main one registers the OAID listener.
            LGSDKCore.registerOaIdListener(new AppLogOaidListener() {
                @Override
                public void onOaidLoaded(String oaId) {
                    Log.e(TAG, "OaId = " + oaId);
                }
            });
        }

        // 初始化SDK
        LGSDKCore.init(getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                Log.e("test", "sdk init success, deviceID = " + deviceID + " installID = " + installID + " ssID = " + ssID + " uuID = " + uuID);
                // Sets the flag that DeviceUtils.GetDouyinSdkInit reads, then starts APM; on
                // failure neither step happens and the flag stays false.
                AppActivity.IsDouyinSdkInit = true;

                Log.d(TAG, "UnityPlayer.UnitySendMessage Resume");
                LGSDKCore.apmInit();
            }

            @Override
            public void onInitFailed(int errorCode, String msg) {
                // Failure is only logged and init is not retried.
                Log.e("test", "sdk init failed, code = " + errorCode + " message = " + msg);
            }
        });

        // 设置防沉迷回调
        setAntiAddictionCallBack();
    }


    /**
     * Static because it touches only LGSDKCore; onCreate calls it last, after init has been
     * requested.
     */
    private static void setAntiAddictionCallBack() {

        LGSDKCore.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction() {
                // 触发防沉迷时退出游戏
                ActivityUtils.exit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Super runs first, then DouyinAdBridge gets its own teardown call.
        DouyinAdBridge.onDestroy();
    }

    /**
     * 查询公告数量
     */
    private void queryAnnouncementNum() {
        // The count is not used: success does nothing and failure is only logged.
        LGSDKCore.getAnnouncementService().queryCount(new LGQueryAnnouncementCountCallback() {
            @Override
            public void onFail(int errorCode, String errorMsg) {

                Log.d("LG_Announcement", "code = " + errorCode + "---" + "message = " + errorMsg);
            }

            @Override
            public void onSuccess(LGAnnouncementCountModel lgAnnouncementCountModel) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the super call the Unity player is resumed through the inherited mUnityPlayer
        // field; onPause keeps the same order.
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    /**
     * Wraps the default handler present when this is called, so each uncaught exception is logged
     * and then passed on to it.
     */
    public void catchCrash() {
        // 保存原有的默认异常处理器
        final Thread.UncaughtExceptionHandler previous =
                Thread.getDefaultUncaughtExceptionHandler();

        // 记录崩溃信息后交给原处理器
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                long time = System.currentTimeMillis();
                StringBuilder sBuilder = new StringBuilder();
                // The log text is the crash time as yyyy/MM/dd HH:mm:ss, a colon and newline, the
                // exception message, then its full stack trace.
                sBuilder.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time)));
                sBuilder.append(":\n");
                sBuilder.append(ex.getMessage() + "\n");

                StringWriter stringWriter = new StringWriter();
                PrintWriter writer = new PrintWriter(stringWriter);
                ex.printStackTrace(writer);
                sBuilder.append(stringWriter.toString());

                LogUtils.log("捕捉隐藏崩溃" + sBuilder.toString());

                // Handing off to the saved handler keeps the usual crash handling after logging.
                previous.uncaughtException(thread, ex);
            }
        });
    }
}
