package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and settings kept in the app's SharedPreferences: a boolean flag is false and a string is
 * empty until it is first stored.
 */
public class Constant {

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("flashlight_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getTorchOn(String key, Context context) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setTorchOn(String key, boolean value, Context context) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getDataSP(String key, Context context) {
        return getPrefs(context).getString(key, "");
    }

    public static void addDataSP(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
