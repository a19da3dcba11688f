package com.belbevo.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lgserver.BackendServer;

/**
 * What the OS and the player do that Robolectric leaves out, for the start and the tests: the
 * manifest's providers, passing time, and the windows on screen with their views by id name.
 */
public final class Host {
    private Host() {
    }

    /**
     * The program's start after the application: the OS's default crash handler (unless one is
     * set already), which prints the crash, the backend stand-in, the battery broadcast the OS
     * holds, the manifest's providers, and the launcher activity through to resumed (null when the
     * manifest has none), with the main looper run.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start() throws Exception {
        // A handler already in place is kept.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
                System.out.println("crash on thread " + thread.getName() + ":");
                crash.printStackTrace(System.out);
            });
        }
        // Started before the providers and the launcher activity run.
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Sticky, so registerReceiver with a null receiver returns it. Level 80 of scale 100 is
        // 80%, voltage is 3900 mV, and temperature 280 tenths is 28.0 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 280));
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Created with its manifest ProviderInfo, which carries the authority.
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Null when the manifest declares no launcher activity.
        ActivityController<? extends Activity> launcher = launch == null ? null : Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Lets time pass for the main looper and for background threads. */
    public static void pass(long millis) throws InterruptedException {
        // Real sleep lets background threads run while the looper clock moves by the same step.
        for (long ms = millis; ms > 0; ms -= 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The player's answer to the activity's pending runtime-permission request, given to every
     * permission it asks for; returns the names asked for.
     */
    public static String[] answerPermission(Activity activity, boolean allow) {
        // Throws when no request is pending, since the call then returns null.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The extra names the platform's runtime-permission request uses.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    /** The back key, on the topmost window. */
    public static void back() throws Exception {
        List<View> roots = roots();
        // The last root is the topmost, by the sort in roots(). With no window this throws.
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String idName(View view) {
        // Ids whose top byte is 0, like generated ones, have no resource name. NO_ID (-1) reaches
        // the lookup, which throws and gives null.
        if ((view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The topmost shown view with that id name, once the main looper has run. */
    public static View find(String idName) throws Exception {
        return find(idName, true);
    }

    /** The topmost view with that id name in the shown windows, also a hidden one unless shownOnly. */
    public static View find(String idName, boolean shownOnly) throws Exception {
        // Runs pending work first, so views added by posted work can be found.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> roots = roots();
        // Topmost window first, and within a group the last child, which is drawn on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idName, shownOnly);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private static View find(View view, String idName, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), idName, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root views of the windows on screen, from the window manager, bottom first by window type. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        // mViews is a hidden field of WindowManagerGlobal, read by reflection.
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View root : (List<View>) views.get(instance)) {
            if (root.isShown()) {
                roots.add(root);
            }
        }
        // The sort is stable, so windows of one type keep the window manager's order.
        roots.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                ((WindowManager.LayoutParams) b.getLayoutParams()).type));
        return roots;
    }

}
