// The app's own missing SpUtils: static access to the app's settings file.
package com.weltedor.liulu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps its values in a file of its own, apart from PrefsStore's, so signing out (which clears
 * PrefsStore's file) leaves these device settings in place.
 */
public final class SpUtils {
    /**
     * A name of its own keeps these values in a separate file from every other preferences file.
     */
    private static final String FILE_NAME = "sp_config";

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // The platform caches each preferences file, so calling this for every get and put does
        // not reread the file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get straight after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * defaultValue is returned when the key is missing.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
