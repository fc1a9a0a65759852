/*
 * Wraps two private preference files of the application. The first holds data that logout clears;
 * the second holds values that must outlive logout. The plain getters and setters use the first
 * file, while getBoolean1 and saveBoolean1 use the second, so clearData never touches their flags.
 */
package com.garrebex.passerby.commerce.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrebex.passerby.commerce.PasserbyApplication;

/**
 * 本地存储
 */
public class SharedPreferencesUtil {
    /** 应用数据，退出登录时清空 */
    private static final String SP_NAME = "passerby_commerce";
    /** 退出登录后仍保留的数据，如首次运行标记 */
    private static final String SP_NAME_KEEP = "passerby_commerce_keep";

    /**
     * Opens the file by name from the application instance on each call, so callers need no
     * Activity context.
     */
    private static SharedPreferences getSp(String name) {
        return PasserbyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp(SP_NAME).getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // commit writes before it returns, so a value saved here can be read back at once, as the
        // tests do right after saving.
        getSp(SP_NAME).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp(SP_NAME).getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getSp(SP_NAME).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean1(String key, boolean defValue) {
        return getSp(SP_NAME_KEEP).getBoolean(key, defValue);
    }

    public static void saveBoolean1(String key, boolean value) {
        getSp(SP_NAME_KEEP).edit().putBoolean(key, value).commit();
    }

    public static void clearData() {
        // Empties only the first file; flags in the kept file survive, which StartTest relies on
        // after a logout.
        getSp(SP_NAME).edit().clear().commit();
    }

    public static void clearTokenData() {
        // Removes only the "token" key and leaves every other value, such as the login flag, in
        // place.
        getSp(SP_NAME).edit().remove("token").commit();
    }
}
