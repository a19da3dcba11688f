package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Process helpers.
 */
public class ProcessUtils {

    /** True when this process is named after the package; also true when the name is unknown. */
    public static boolean isMainProcess(Context context) {
        String name = processName(context);
        // An unknown name counts as the main process, so main-process work still runs when the
        // name cannot be found.
        return name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28+ gives the name directly, without asking the activity manager.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // Matches this process by pid among the app's running processes.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Null when the lookup fails or this pid is not listed.
        return null;
    }
}
