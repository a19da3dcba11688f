/*
 * Exposes methods to page JavaScript so a web page can read a device and app info snapshot, close
 * its host view, check for, download or launch apps, and open deeplinks with two fixed scheme
 * prefixes. The constructor builds the info JSON once from the host view's context, and adds an
 * oaid later when AppLog reports one. Actions reach the host through the wrapped BrowserView.
 * Activity results that the host forwards to onActivityResult are passed on to the handlers given
 * at construction.
 */
package com.ss.union.game.sdk.core.base.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.DownloadUtils;
import com.ss.union.game.sdk.common.util.RomUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.AppLogOaidListener;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {

    /**
     * Host view; it supplies the context for the bridge calls and is the target of close and
     * startActivityForResult.
     */
    private BrowserView mJSView;

    /**
     * Snapshot returned by getAppInfo; it is filled in the constructor and changed later by the
     * oaid listener, so what a page sees depends on when it asks.
     */
    private JSONObject appInfoObject = new JSONObject();

    /**
     * Holds its own copy of the handlers passed in, so adding to or removing from the caller's
     * list afterwards has no effect here.
     */
    private List<JSHandler> mJSHandlers = new ArrayList<>();

    public JSInterface(BrowserView jsView, List<JSHandler> handlers) {
        mJSView = jsView;
        // Without a context nothing is collected and no handlers are kept; getAppInfo then returns
        // {} and onActivityResult does nothing.
        if (mJSView.getContext() == null) {
            LogCoreUtils.logBrowser("初始化JSInterface失败，context=null");
            return;
        }
        mJSHandlers.addAll(handlers);
        Context context = mJSView.getContext();
        try {
            // 获取 AppLog 的 DeviceId
            String lgDeviceId = AppLogManager.getInstance().getDid();
            appInfoObject.put("os", "Android");
            appInfoObject.put("device_brand", Build.BRAND.toLowerCase());
            appInfoObject.put("device_model", Build.MODEL);
            // A null or empty id is stored as an empty string, so the key is still present.
            appInfoObject.put("device_id", TextUtils.isEmpty(lgDeviceId) ? "" : lgDeviceId);
            appInfoObject.put("openudid", EventJSONHeaders.getInstance().getOpenUDID(context));

            try {
                //Build.VERSION.RELEASE可能超过10
                String os = Build.VERSION.RELEASE;
                // For example, a 12-character release string keeps only its first 10 characters;
                // failures in this block are ignored so the later fields are still filled.
                if (os != null && os.length() > 10) {
                    os = os.substring(0, 10);
                }
                appInfoObject.put("os_version", os);
            } catch (Exception e) {
            }
            StringBuilder romText = new StringBuilder();
            try {
                // When RomUtils.isXiaomi is true the incremental build gets the literal prefix
                // below; otherwise the bare incremental value is stored.
                if (RomUtils.isXiaomi()) {
                    romText.append("MIUI-");
                }
                appInfoObject.put("rom", romText.append(Build.VERSION.INCREMENTAL).toString());
            } catch (Throwable throwable) {
            }

            // A failure here, such as the package not being found, jumps to the outer catch, so
            // none of the fields after this point are added.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.applicationInfo != null) {
                int labelRes = packageInfo.applicationInfo.labelRes;
                // display_name is added only when the app label is a resource; version_code is
                // added whenever applicationInfo exists.
                if (labelRes > 0) {
                    appInfoObject.put("display_name", context.getString(labelRes));
                }
                appInfoObject.put("version_code", packageInfo.versionCode);
            }

            //Youxiaobang 版本信息
            appInfoObject.put("u_version_name", getYouxiaobangVersionName(context));
            appInfoObject.put("u_version_code", getYouxiaobangVersionCode(context));

            //MomoYu 版本信息
            appInfoObject.put("momoyu_version_name", getMomoYuVersionName(context));
            appInfoObject.put("momoyu_version_code", getMomoYuVersionCode(context));

            // Stored as 1 or 0 rather than as a boolean.
            appInfoObject.put("is_running_virtual", DanJuanUtils.isRunningDanJuanVirtual() ? 1 : 0);

            String openId = LGAccountDataUtil.getCurrentUserOpenId();
            String token = LGAccountDataUtil.getLoginToken();

            // sdk相关数据透传
            appInfoObject.put("sdk_type", "lg_sdk");
            appInfoObject.put("sdk_version", 3031);
            // DEVICE when the login config reports a no-user login, otherwise ACCOUNT; open_id and
            // token fall back to empty strings.
            appInfoObject.put("account_type", ConfigManager.LoginConfig.isNoUserLogin() == true ? "DEVICE" : "ACCOUNT");
            appInfoObject.put("open_id", TextUtils.isEmpty(openId) ? "" : openId);
            appInfoObject.put("token", TextUtils.isEmpty(token) ? "" : token);

            // The oaid may arrive after construction; until then the snapshot has no oaid key, and
            // a late value is put into the same object that getAppInfo serializes.
            AppLogManager.getInstance().registerOaidListener(new AppLogOaidListener() {
                @Override
                public void onOaidLoaded(String oaid) {
                    try {
                        appInfoObject.put("oaid", oaid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the versionName of the package in UNION_PACKAGE_NAME, or an empty string when it is
     * not installed or the lookup fails.
     */
    @Deprecated
    private String getYouxiaobangVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(JSInterfaceConstants.UNION_PACKAGE_NAME, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup, returning versionCode, or -1 when the package can't be read.
     */
    private int getYouxiaobangVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(JSInterfaceConstants.UNION_PACKAGE_NAME, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * This method and the next do the same lookups for MOMOYU_PACKAGE_NAME: versionName or an
     * empty string, versionCode or -1.
     */
    private String getMomoYuVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(JSInterfaceConstants.MOMOYU_PACKAGE_NAME, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private int getMomoYuVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(JSInterfaceConstants.MOMOYU_PACKAGE_NAME, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Package names and deeplink scheme prefixes checked by the bridge, plus the request code
     * attached to deeplinks launched for a result.
     */
    public static class JSInterfaceConstants {
        public static final String UNION_PACKAGE_NAME = "com.bd.ad.game.union";
        public static final String SNSSDK_SCHEME = "snssdk174592://";
        public static final String MOMOYU_PACKAGE_NAME = "com.playgame.havefun";
        public static final String VGAME_SCHEME = "vgame://";
        public static final int DEEPLINK_REQUEST_CODE = 10232;
    }

    /**
     * 获取app中一些信息
     */
    @JavascriptInterface
    public String getAppInfo() {
        // Serializes the snapshot on every call, so an oaid added after construction shows up in
        // later calls.
        if (appInfoObject == null) {
            return "";
        }
        return appInfoObject.toString();
    }

    @JavascriptInterface
    public void closePage() {
        // Does nothing when no view was given.
        if (mJSView != null) {
            mJSView.close();
        }
    }

    @JavascriptInterface
    public void hideBackBtn() {
    }

    @JavascriptInterface
    public void showBackBtn() {
    }

    /**
     * 判断app是否已安装
     */
    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        return AppUtils.isInstalledApp(packageName);
    }

    /**
     * 下载 app
     */
    @JavascriptInterface
    public void downloadApp(String jsonString) {
        // The argument is a JSON object string. Missing keys read as empty strings through
        // optString, and malformed JSON leaves all three values null; either way no download
        // starts.
        if (mJSView.getContext() == null || TextUtils.isEmpty(jsonString)) {
            return;
        }
        String pkgName = null;
        String downloadUrl = null;
        String appName = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            downloadUrl = jsonObject.optString("download_url");
            appName = jsonObject.optString("app_name");
            pkgName = jsonObject.optString("pkg_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three fields must be non-empty, but only the url and the app name are passed to
        // DownloadUtils.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
            DownloadUtils.downloadUrlLink(downloadUrl, appName, true);
        }
    }

    /**
     * 启动 app
     */
    @JavascriptInterface
    public void launchApp(String packageName) {
        // The toast appears both when the package is not installed and when it has no launch
        // intent; a successful launch returns before it.
        Context context = mJSView.getContext();
        if (context == null) {
            return;
        }
        if (isAppInstalled(packageName)) {
            Intent intent = AppUtils.getLaunchIntentForPackage(context, packageName);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
        }
        ToastUtils.getInstance().toast("请下载app后继续前往");
    }

    @JavascriptInterface
    public void startDeeplink(String deeplink) {
        Context context = mJSView.getContext();
        if (context == null || TextUtils.isEmpty(deeplink)) {
            return;
        }
        // Deeplinks with any other prefix are ignored without feedback; a launch failure, such as
        // no activity handling the link, is caught and printed.
        if (deeplink.startsWith(JSInterfaceConstants.SNSSDK_SCHEME)  || deeplink.startsWith(JSInterfaceConstants.VGAME_SCHEME)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void startDeeplinkForResult(String deeplink) {
        // Only the two schemes that startDeeplink opens.
        if (TextUtils.isEmpty(deeplink) || !(deeplink.startsWith(JSInterfaceConstants.SNSSDK_SCHEME)
                || deeplink.startsWith(JSInterfaceConstants.VGAME_SCHEME))) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            // Launched through the host view so that the result returns to the host under
            // DEEPLINK_REQUEST_CODE and can reach the handlers through onActivityResult.
            mJSView.startActivityForResult(intent, JSInterfaceConstants.DEEPLINK_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each result to every handler in list order, whatever the request code, so filtering
     * by request code is left to the handlers.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (JSHandler jsHandler : mJSHandlers) {
            jsHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
