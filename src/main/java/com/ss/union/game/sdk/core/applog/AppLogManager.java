package com.ss.union.game.sdk.core.applog;

import android.content.Context;

import com.bytedance.applog.AppLog;

/**
 * Singleton over the analytics SDK: starts it and hands its ids, OAID and AB config to the
 * listeners. Listeners may register before init; they are told once the SDK has started.
 */
public class AppLogManager {
    /**
     * Built eagerly, so getInstance never returns null and needs no lock.
     */
    private static final AppLogManager INSTANCE = new AppLogManager();

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param abEnable whether the AB experiment config is loaded and handed to the listeners
     */
    public void init(Context context, String appId, String channel, boolean abEnable) {
        // Passed to the SDK as given; nothing here guards a second call.
        AppLog.init(context, appId, channel, abEnable);
    }

    public void registerIdUpdateListener(final AppLogIdUpdateListener listener) {
        // Each call adds a fresh observer and nothing here removes it, so registering one listener
        // twice calls it twice; the other register methods work the same way.
        AppLog.addDataObserver(new AppLog.IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid) {
                listener.onIdChanged(did, iid);
            }
        });
    }

    public void registerOaidListener(final AppLogOaidListener listener) {
        AppLog.addDataObserver(new AppLog.IDataObserver() {
            @Override
            public void onOaidLoaded(String oaid) {
                listener.onOaidLoaded(oaid);
            }
        });
    }

    public void registerAbConfigGetListener(final AppLogAbConfigGetListener listener) {
        AppLog.addDataObserver(new AppLog.IDataObserver() {
            @Override
            public void onAbConfigGet(boolean isNewUser, String abConfig) {
                listener.onRemoteAbConfigGet(isNewUser, abConfig);
            }
        });
    }

    public String getIid() {
        // Read from the SDK on every call; nothing is cached here.
        return AppLog.getIid();
    }

    public String getDid() {
        return AppLog.getDid();
    }
}
