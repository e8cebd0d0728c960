/*
 * Key-based store for app settings in its own private preferences file, kept apart from the user
 * file; callers choose the keys. Missing booleans read false and missing strings read "", and
 * every write is committed on the calling thread.
 */
package com.meltavo.easyhometextile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置存储（按键名读写）
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "easyhometextile_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValues(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBooleanValues(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getStringValues(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
