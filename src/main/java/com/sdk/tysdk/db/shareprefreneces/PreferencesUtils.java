/*
 * Reads and writes boolean flags in private SharedPreferences, by default the file tysdk_prefs,
 * while the name-taking overloads reach any other file. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings and marks, in SharedPreferences. */
public class PreferencesUtils {
    private static final String NAME = "tysdk_prefs";

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveInitedStatus(boolean inited, Context context) {
        sp(context, NAME).edit().putBoolean("inited", inited).apply();
    }

    public static boolean getInitStatus(Context context) {
        // An unset key reads as false, so a fresh install counts as not initialised.
        return sp(context, NAME).getBoolean("inited", false);
    }

    /** Whether the last account logs in by itself when the login dialog opens (on unless turned off). */
    public static boolean getisShowQuikLogin(Context context) {
        return sp(context, NAME).getBoolean("quick_login", true);
    }

    public static void saveisShowQuikLogin(Context context, boolean show) {
        sp(context, NAME).edit().putBoolean("quick_login", show).apply();
    }

    /** True the first time it is asked only. */
    public static boolean isFirst(Context context) {
        SharedPreferences sp = sp(context, NAME);
        // Check-and-set: the first call reads the default true and stores false, so every later
        // call returns false until the app's data is cleared.
        boolean first = sp.getBoolean("first", true);
        if (first) {
            sp.edit().putBoolean("first", false).apply();
        }
        return first;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, NAME, key);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        // A key never written reads as false.
        return sp(context, name).getBoolean(key, false);
    }

    public static void putBoolean(Context context, boolean value, String key) {
        putBoolean(context, NAME, key, value);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }
}
