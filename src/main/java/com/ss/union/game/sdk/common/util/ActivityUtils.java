package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities once {@link #init(Application)} has run: the top activity, and the
 * app going to the foreground (first activity started) or background (last activity stopped).
 */
public class ActivityUtils {

    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    public interface IActivityStartListener {
        void onSuccess();

        void onFail(Throwable th);
    }

    /** Live activities, the most recently resumed last. */
    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();
    private static final List<ForegroundListener> FOREGROUND_LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between start and stop. Only the lifecycle callbacks change it, and they
     * run on the main thread.
     */
    private static int startedCount;
    private static boolean initialized;

    /** Registers the lifecycle tracking; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Covers activities created before init; their first start adds them.
                if (!ACTIVITIES.contains(activity)) {
                    moveToTop(activity);
                }
                // Going from 0 to 1 means the app enters the foreground, and the starting activity
                // is passed on.
                if (++startedCount == 1) {
                    for (ForegroundListener listener : FOREGROUND_LISTENERS) {
                        listener.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // An activity started before init is never counted, so the count cannot drop below 0.
                if (startedCount > 0 && --startedCount == 0) {
                    for (ForegroundListener listener : FOREGROUND_LISTENERS) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    private static void moveToTop(Activity activity) {
        // Removing then adding keeps each activity once, at the end.
        ACTIVITIES.remove(activity);
        ACTIVITIES.add(activity);
    }

    /** The most recently resumed live activity, or null. */
    public static Activity getTopActivity() {
        // Copied first, so isEmpty, size and get all see the same contents while the list changes.
        List<Activity> activities = new ArrayList<>(ACTIVITIES);
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void registerForegroundListener(ForegroundListener listener) {
        // Duplicates are kept, and there is no way to unregister.
        FOREGROUND_LISTENERS.add(listener);
    }

    /** Finishes every tracked activity, then ends the process. */
    public static void exit() {
        // Iterates a snapshot, so removals from onActivityDestroyed do not disturb the loop.
        for (Activity activity : ACTIVITIES) {
            activity.finish();
        }
        // The process is killed right after the finish calls, so the activities' destroy callbacks
        // may not run.
        Process.killProcess(Process.myPid());
    }

    /** Starts the activity and reports whether the start threw. */
    public static void startActivity(Activity activity, Intent intent, IActivityStartListener listener) {
        try {
            // Catching Throwable also covers ActivityNotFoundException and SecurityException.
            activity.startActivity(intent);
        } catch (Throwable th) {
            if (listener != null) {
                listener.onFail(th);
            }
            return;
        }
        // onSuccess only means the call did not throw.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
