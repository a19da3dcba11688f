package com.belbevo.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import lgserver.BackendServer;

/**
 * The running program: the backend stand-in, the application and its providers (created by
 * Robolectric from the manifest), the launcher activity, and a loop over the engine's and the player's actions read
 * from standard input. After each line it starts what the app asked the OS to start, lets the main
 * looper run, and prints new status-bar notifications (engine messages print themselves).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        System.out.println("backend " + BackendServer.start());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 280));
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        settle();
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Throwable t) {
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                System.out.println("error: " + cause);
            }
            settle();
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                find(words[1]).performClick();
                break;
            case "type":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                List<View> roots = roots();
                View top = roots.get(roots.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                for (long ms = (long) (Double.parseDouble(words[1]) * 1000); ms > 0; ms -= 100) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                break;
            default:
                call(line);
        }
    }

    /** {@code Class.method args}: the last parameter takes the rest of the line. */
    private void call(String line) throws Exception {
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).trim();
        int dot = target.lastIndexOf('.');
        Class<?> cls = findClass(target.substring(0, dot));
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(target.substring(dot + 1))) {
                continue;
            }
            Object[] args = arguments(method.getParameterTypes(), rest);
            if (args == null) {
                continue;
            }
            Object receiver = Modifier.isStatic(method.getModifiers()) ? null : cls.getConstructor().newInstance();
            Object result = method.invoke(receiver, args);
            System.out.println(method.getReturnType() == void.class ? "= (void)" : "= " + result);
            return;
        }
        throw new NoSuchMethodException(target + " taking '" + rest + "'");
    }

    /** Context parameters get the top activity; the others take words of the text, or null if they don't fit. */
    private Object[] arguments(Class<?>[] types, String text) {
        int words = 0;
        for (Class<?> type : types) {
            words += Context.class.isAssignableFrom(type) ? 0 : 1;
        }
        String[] parts = text.isEmpty() ? new String[0] : text.split("\\s+", Math.max(words, 1));
        if (parts.length != words) {
            return null;
        }
        Object[] args = new Object[types.length];
        for (int i = 0, w = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (Context.class.isAssignableFrom(type)) {
                args[i] = type.isInstance(topActivity()) ? topActivity() : app;
                continue;
            }
            String word = parts[w++];
            if (type == String.class) {
                args[i] = word.equals("null") ? null : word.equals("\"\"") ? "" : word;
            } else if (type == int.class) {
                args[i] = Integer.parseInt(word);
            } else if (type == long.class) {
                args[i] = Long.parseLong(word);
            } else if (type == boolean.class) {
                args[i] = Boolean.parseBoolean(word);
            } else if (type == double.class || type == float.class) {
                args[i] = type == float.class ? Float.parseFloat(word) : Double.parseDouble(word);
            } else if (word.equals("null")) {
                args[i] = null;
            } else {
                return null;
            }
        }
        return args;
    }

    /** A fully qualified name, or a simple name found among the compiled classes (the game's first). */
    private Class<?> findClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        List<String> found = new ArrayList<>();
        collect(new File("target/classes"), "", name + ".class", found);
        found.sort((a, b) -> Boolean.compare(a.startsWith("com.ss."), b.startsWith("com.ss.")));
        if (found.isEmpty()) {
            throw new ClassNotFoundException(name);
        }
        return Class.forName(found.get(0));
    }

    private static void collect(File dir, String pkg, String file, List<String> found) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collect(child, pkg + child.getName() + ".", file, found);
            } else if (child.getName().equals(file)) {
                found.add(pkg + file.substring(0, file.length() - ".class".length()));
            }
        }
    }

    /** Prints the shown views of every window, bottom first, by id name with their texts. */
    private void screen() throws Exception {
        for (View root : roots()) {
            System.out.println("window " + root.getClass().getSimpleName());
            print(root, "  ");
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean listed = id != null || (text != null && text.length() > 0);
        if (listed) {
            System.out.println(indent + (id != null ? id : "-") + " [" + view.getClass().getSimpleName() + "]"
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), listed ? indent + "  " : indent);
            }
        }
    }

    private static String idName(View view) {
        if ((view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The topmost shown view with that id name. */
    private View find(String idName) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), idName);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private static View find(View view, String idName) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root views of the windows on screen, from the window manager, bottom first by window type. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View root : (List<View>) views.get(instance)) {
            if (root.isShown()) {
                roots.add(root);
            }
        }
        roots.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                ((WindowManager.LayoutParams) b.getLayoutParams()).type));
        return roots;
    }

    private Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).pause().stop();
        }
        activities.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Does what the OS would after an action: starts and stops the requested activities and
     * services, destroys finished activities (resuming the one below), runs the main looper and
     * prints new notifications.
     */
    @SuppressWarnings("unchecked")
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                startActivity(intent);
            } else {
                System.out.println("activity started: " + intent);
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i).pause().stop().destroy();
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).restart().resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (shown.add(posted.getNotification())) {
                System.out.println("notification " + posted.getId() + ": "
                        + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }
}
