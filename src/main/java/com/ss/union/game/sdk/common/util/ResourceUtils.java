package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks resources up by name in the app's own package; a missing resource yields the default (or
 * id 0). Methods without a context use {@link GlobalApplicationUtils#getContext()}.
 */
public class ResourceUtils {

    public static String getString(Context context, String name, String def) {
        // getIdentifier returns 0 when nothing of that name and type exists, which selects the
        // default.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? def : context.getString(id);
    }

    public static String getString(String name, String def) {
        return getString(GlobalApplicationUtils.getContext(), name, def);
    }

    /** The named string, or "" when missing. */
    public static String getString(String name) {
        return getString(name, "");
    }

    public static boolean getBoolean(String name, boolean def) {
        int id = idOf(name, "bool");
        return id == 0 ? def : resources().getBoolean(id);
    }

    public static int getInteger(String name, int def) {
        int id = idOf(name, "integer");
        return id == 0 ? def : resources().getInteger(id);
    }

    public static int getLayoutIdByName(String name) {
        // Returns 0 when the layout is missing; check before inflating.
        return idOf(name, "layout");
    }

    public static int getIdByName(String name) {
        return idOf(name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return idOf(name, "drawable");
    }

    private static Resources resources() {
        // Methods without a context throw NullPointerException before GlobalApplicationUtils.init.
        return GlobalApplicationUtils.getContext().getResources();
    }

    private static int idOf(String name, String type) {
        return resources().getIdentifier(name, type, GlobalApplicationUtils.getContext().getPackageName());
    }
}
