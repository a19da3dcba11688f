package com.belbevo.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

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
    /**
     * Identity set: a notification prints once per Notification object, so re-posting the same
     * object stays silent and a new object prints again.
     */
    private final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Counts every startCommand across all services, so the first start gets 1, like the ids the
     * OS hands out.
     */
    private int startId;
    /**
     * The last script seen per web view, so pages() prints only a script that differs from it.
     */
    private final Map<WebView, String> scripts = new IdentityHashMap<>();
    /** The objects kept as $1, $2, ...: what calls returned and what listeners were handed. */
    private final List<Object> kept = new ArrayList<>();
    /**
     * Identity map, so one object always gets the same $N even if it equals another. The values
     * are 1-based positions in kept.
     */
    private final Map<Object, Integer> keptIndex = new IdentityHashMap<>();
    /** What a word gives when it doesn't fit the parameter's type. */
    private static final Object UNFIT = new Object();

    @Test
    public void run() throws Exception {
        ActivityController<? extends Activity> launcher = Host.start();
        // Prints what BackendServer.start() returns; Host.start() has already called it.
        System.out.println("backend " + BackendServer.start());
        if (launcher != null) {
            activities.add(launcher);
        }
        // Handles what the launcher started before the first command is read.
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
                // Reflective calls wrap the real exception, so one level is unwrapped. A failing
                // line never ends the loop, and settle() still runs after it.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                System.out.println("error: " + cause);
            }
            settle();
        }
    }

    private void command(String line) throws Exception {
        // Replaced anywhere in the line before splitting, so it can stand for any word.
        line = line.replace("$backend", BackendServer.start());
        // Limit 3 keeps words[2] as the rest of the line with its spaces. A missing word throws an
        // index error, which run prints.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                screen();
                break;
            case "tap": // the first link of a text, else a click
                View view = Host.find(words[1]);
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
                // Links exist only on Spanned text. A disabled view neither clicks nor follows a
                // link.
                ClickableSpan[] links = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
                if (!view.isEnabled()) {
                    System.out.println("not enabled: " + words[1]);
                } else if (links.length == 0) {
                    view.performClick();
                } else {
                    links[0].onClick(view);
                }
                break;
            case "allow":
            case "deny":
                Host.answerPermission(topActivity(), words[0].equals("allow"));
                break;
            case "js": // js <web-view-id> <method> [arg]: a call that the page makes on game_js_obj, else on LGJsBridge
                // Hidden views count too, since a page's web view need not be shown.
                WebView web = (WebView) Host.find(words[1], false);
                Object page = shadowOf(web).getJavascriptInterface("game_js_obj");
                page = page != null ? page : shadowOf(web).getJavascriptInterface("LGJsBridge");
                String[] js = words[2].split("\\s+", 2);
                // Only methods taking no parameters or one String are reached. The argument is
                // everything after the method name (split limit 2).
                Method method = page.getClass().getMethod(js[0], js.length > 1 ? new Class<?>[] {String.class} : new Class<?>[0]);
                // Zero or one string, matching the parameter list chosen above.
                Object answer = method.invoke(page, (Object[]) Arrays.copyOfRange(js, 1, js.length));
                System.out.println(method.getReturnType() == void.class ? "= (void)" : "= " + answer);
                break;
            case "type":
                ((TextView) Host.find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                Host.back();
                break;
            case "wait":
                // 1.5 gives 1500 ms. Host.pass steps in 100 ms, so 250 ms runs as 300.
                Host.pass((long) (Double.parseDouble(words[1]) * 1000));
                break;
            default:
                call(line);
        }
    }

    /**
     * {@code Class.method args} or {@code $N.method args} ({@code $N.field} reads a public field):
     * the last parameter takes the rest of the line. An instance method of a class is called on a
     * new instance, or on its getInstance().
     */
    private void call(String line) throws Exception {
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).trim();
        int dot = target.lastIndexOf('.');
        // "$3.getName" calls on kept object 3. A target with no dot fails in substring with an
        // index error.
        Object receiver = target.startsWith("$") ? kept(target.substring(0, dot)) : null;
        Class<?> cls = receiver != null ? receiver.getClass() : findClass(target.substring(0, dot));
        // Public methods only, inherited ones included, in no fixed order: among overloads that
        // fit, the first one found wins.
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(target.substring(dot + 1))) {
                continue;
            }
            Object[] args = arguments(method.getParameterTypes(), rest, false);
            // Second try: interface parameters take words too, such as a $N or text for a
            // CharSequence.
            args = args != null ? args : arguments(method.getParameterTypes(), rest, true);
            if (args == null) {
                continue;
            }
            if (receiver == null && !Modifier.isStatic(method.getModifiers())) {
                // A new instance for each command, unless the class has only getInstance().
                receiver = hasPublicConstructor(cls) ? cls.getConstructor().newInstance() : cls.getMethod("getInstance").invoke(null);
            }
            // Calling a public method through a non-public class throws IllegalAccessException,
            // hence accessible().
            Object result = accessible(method).invoke(receiver, args);
            System.out.println(method.getReturnType() == void.class ? "= (void)" : "= " + show(result));
            return;
        }
        // Fields are read only on kept objects, and only with no words after them.
        for (Field field : receiver != null && rest.isEmpty() ? cls.getFields() : new Field[0]) {
            if (field.getName().equals(target.substring(dot + 1))) { // a public field, such as a model's
                System.out.println("= " + show(field.get(receiver)));
                return;
            }
        }
        throw new NoSuchMethodException(target + " taking '" + rest + "'");
    }

    /**
     * Context parameters get the top activity, and interface parameters a printing listener unless
     * interfacesTakeWords is set; the others take words of the text. Null if they don't fit.
     */
    private Object[] arguments(Class<?>[] types, String text, boolean interfacesTakeWords) {
        int words = 0;
        for (Class<?> type : types) {
            words += Context.class.isAssignableFrom(type) || (type.isInterface() && !interfacesTakeWords) ? 0 : 1;
        }
        // The split limit equals the word count, so the last parameter takes the rest: (String,
        // String) with "a b c" gives "a" and "b c". The Math.max is there because limit 0 would
        // split without bound.
        String[] parts = text.isEmpty() ? new String[0] : text.split("\\s+", Math.max(words, 1));
        if (parts.length != words) {
            return null;
        }
        Object[] args = new Object[types.length];
        for (int i = 0, w = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (Context.class.isAssignableFrom(type)) {
                // The top activity when it fits the type; otherwise, or with no activity, the
                // application.
                args[i] = type.isInstance(topActivity()) ? topActivity() : app;
            } else if (type.isInterface() && !interfacesTakeWords) {
                args[i] = listener(type);
            } else if ((args[i] = value(type, parts[w++])) == UNFIT) {
                return null;
            }
        }
        return args;
    }

    /**
     * A word as a value of the type: $N, null, "" for the empty string, a number, a boolean, an
     * enum constant's name, or a JSON object that sets the public fields of a new instance.
     */
    private Object value(Class<?> type, String word) {
        // Checked first, so a String parameter can never receive the literal word null.
        if (word.equals("null") && !type.isPrimitive()) {
            return null;
        } else if (type == String.class || (type.isInterface() && type.isInstance(word))) { // texts are never kept
            return word.equals("\"\"") ? "" : word;
        } else if (word.matches("\\$\\d+")) {
            Object value = kept(word);
            return type.isInstance(value) ? value : UNFIT;
        } else if (type == int.class) {
            // A word that isn't a number throws here instead of giving UNFIT, so later overloads
            // are not tried.
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            // Never UNFIT: any word other than a case-insensitive "true" gives false.
            return Boolean.parseBoolean(word);
        } else if (type == double.class || type == float.class) {
            // The casts to Object keep the conditional from promoting the float to a double.
            return type == float.class ? (Object) Float.parseFloat(word) : (Object) Double.parseDouble(word);
        } else if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(word)) {
                    return constant;
                }
            }
        } else if (word.startsWith("{") && hasPublicConstructor(type)) {
            try {
                return fromJson(type, new JSONObject(word));
            } catch (Exception e) {
                throw new IllegalArgumentException(word + ": " + e);
            }
        }
        return UNFIT;
    }

    /** A new instance whose public fields are set from the JSON object's keys (nested objects the same way). */
    private Object fromJson(Class<?> type, JSONObject json) throws Exception {
        Object object = type.getConstructor().newInstance();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Public fields only. An unknown key throws NoSuchFieldException, which value()
            // reports.
            Field field = type.getField(key);
            Object value = json.get(key);
            // Non-object values go back through their text, so a JSON 5 becomes an int or a long
            // by the field's type, and JSON null gives null.
            value = value instanceof JSONObject ? fromJson(field.getType(), (JSONObject) value) : value(field.getType(), String.valueOf(value));
            if (value == UNFIT) {
                throw new IllegalArgumentException("field " + key + " takes no " + json.get(key));
            }
            field.set(object, value);
        }
        return object;
    }

    /** A listener that prints each call it receives and returns its type's default. */
    private Object listener(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's methods are answered locally, so the proxy works as a key in identity
                // or hash maps.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "listener " + type.getSimpleName();
                }
                StringBuilder line = new StringBuilder("callback " + type.getSimpleName() + "." + method.getName());
                // args is null for methods without parameters.
                for (Object arg : args == null ? new Object[0] : args) {
                    line.append(' ').append(show(arg));
                }
                System.out.println(line);
                Class<?> returns = method.getReturnType();
                // A one-element primitive array holds the default: 0, 0.0 or false. Void and
                // object returns give null.
                return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
            }
        });
    }

    /** A string, number or boolean as itself; any other object kept and shown as $N. */
    private synchronized String show(Object value) {
        if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        Integer index = keptIndex.get(value);
        if (index == null) {
            kept.add(value);
            // Read after add, so the first kept object is $1.
            index = kept.size();
            keptIndex.put(value, index);
        }
        return "$" + index;
    }

    private synchronized Object kept(String name) {
        // A name like "$x" throws NumberFormatException.
        int index = Integer.parseInt(name.substring(1));
        if (index < 1 || index > kept.size()) {
            throw new IllegalArgumentException("no " + name);
        }
        return kept.get(index - 1);
    }

    private static boolean hasPublicConstructor(Class<?> type) {
        try {
            // Interfaces count as abstract too. getConstructor throws rather than returning null.
            return !Modifier.isAbstract(type.getModifiers()) && type.getConstructor() != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The method as a public type declares it, when its own class is not public. */
    private static Method accessible(Method method) {
        List<Class<?>> types = new ArrayList<>(Collections.singletonList(method.getDeclaringClass()));
        // Walks breadth-first through interfaces and superclasses to the first public type that
        // declares the method, as for a private class that implements a public interface.
        for (int i = 0; i < types.size(); i++) {
            Class<?> type = types.get(i);
            if (Modifier.isPublic(type.getModifiers())) {
                try {
                    return type.getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    // not on this type: its supertypes next
                }
            }
            types.addAll(Arrays.asList(type.getInterfaces()));
            if (type.getSuperclass() != null) {
                types.add(type.getSuperclass());
            }
        }
        method.setAccessible(true);
        return method;
    }

    /** A fully qualified name, or a simple name found among the compiled classes (the game's first). */
    private Class<?> findClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        List<String> found = new ArrayList<>();
        // The class output directory, taken from where GameApplication.class was found.
        String root = GameSession.class.getClassLoader().getResource("com/belbevo/smasher/GameApplication.class").getPath();
        collect(new File(root.substring(0, root.length() - "com/belbevo/smasher/GameApplication.class".length())), "", name + ".class", found);
        // The sort is stable, so classes under com.ss. move last and the rest keep their file
        // order.
        found.sort((a, b) -> Boolean.compare(a.startsWith("com.ss."), b.startsWith("com.ss.")));
        if (found.isEmpty()) {
            throw new ClassNotFoundException(name);
        }
        return Class.forName(found.get(0));
    }

    private static void collect(File dir, String pkg, String file, List<String> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable directory, which counts as empty.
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
        for (View root : Host.roots()) {
            System.out.println("window " + root.getClass().getSimpleName());
            print(root, "  ");
        }
    }

    private void print(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = Host.idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean listed = id != null || (text != null && text.length() > 0);
        if (listed) {
            System.out.println(indent + (id != null ? id : "-") + " [" + view.getClass().getSimpleName() + "]"
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A view without id or text isn't printed, and its children keep the parent's
                // indent.
                print(group.getChildAt(i), listed ? indent + "  " : indent);
            }
        }
    }

    /** Prints each new script that native code runs on a web view's page (its answers to the page). */
    private void pages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String script = shadowOf(web).getLastEvaluatedJavascript();
            // Map.put returns the previous script, so running the same script twice in a row
            // prints it once.
            if (script != null && !script.equals(scripts.put(web, script))) {
                System.out.println("page script: " + script);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!activities.isEmpty()) {
            // The previous top is paused and stopped, not destroyed, so it can resume later.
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
        // First idle: posted work may start activities or services.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Only this package's activities are built. Others, such as a browser intent, are only
            // printed.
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
                // One controller per service class, created once and sent a command for every
                // start.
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
        // Backwards, so a removal doesn't shift the entries still to be visited. The one below is
        // resumed only when the top was removed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i).pause().stop().destroy();
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).restart().resume();
                }
            }
        }
        // Second idle: work posted by the lifecycle calls above runs before pages and
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (View root : Host.roots()) {
            pages(root);
        }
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
