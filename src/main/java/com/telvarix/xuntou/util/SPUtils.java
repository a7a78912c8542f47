/*
 * Stores booleans, strings and longs, and reads back booleans and strings, in one private
 * SharedPreferences file named by SP_NAME. The file is fetched from the application object on each
 * call.
 */
package com.telvarix.xuntou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvarix.xuntou.XTApplication;

/**
 * SharedPreferences工具类，应用只用一个文件
 */
public class SPUtils {

    private static final String SP_NAME = "xuntou";

    private static SharedPreferences getSP() {
        return XTApplication.getXtApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes to disk before it returns, unlike apply, so every put blocks the calling
        // thread for the write.
        getSP().edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }
}
