package com.ss.union.game.sdk.core;

import android.content.Context;

import com.ss.union.game.sdk.core.age_tips.LGAgeTipsImpl;
import com.ss.union.game.sdk.core.announcement.impl.AnnouncementServiceImpl;
import com.ss.union.game.sdk.core.announcement.in.LGAnnouncementService;
import com.ss.union.game.sdk.core.apm.ApmInitializer;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.AppLogOaidListener;
import com.ss.union.game.sdk.core.base.init.provider.InitManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.personalProtection.PersonalProtectionService;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;

/**
 * The SDK's entry point for the game: start-up and its services.
 */
public class LGSDKCore {

    public static void init(Context context, LGSdkInitCallback callback) {
        // All start-up work is delegated to InitManager.
        InitManager.init(context, callback);
    }

    public static boolean isSdkInitSuccess() {
        // Reads the state directly from InitManager.
        return InitManager.isInitialized();
    }

    /** Starts crash monitoring when the game asks for it after init. */
    public static void apmInit() {
        // Always passes true to ApmInitializer.initApm.
        ApmInitializer.initApm(true);
    }

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        // Listeners go to the shared AppLogManager instance.
        AppLogManager.getInstance().registerAbConfigGetListener(listener);
    }

    public static void registerOaIdListener(AppLogOaidListener listener) {
        AppLogManager.getInstance().registerOaidListener(listener);
    }

    public static LGRealNameManager getRealNameManager() {
        // This getter and those below return shared instances from getInstance; none checks here
        // whether init has run.
        return LGRealNameManagerImpl.getInstance();
    }

    public static LGAnnouncementService getAnnouncementService() {
        return AnnouncementServiceImpl.getInstance();
    }

    public static LGAgeTipsImpl getAgeAppropriateTips() {
        return LGAgeTipsImpl.getInstance();
    }

    public static PersonalProtectionService getPersonalProtectionService() {
        return PersonalProtectionService.getInstance();
    }
}
