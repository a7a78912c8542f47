/*
 * Gives static access to integer, string and string-array resources through the application
 * object's Resources, so callers need no Context, but the application must already exist.
 */
package com.telvarix.xuntou.util;

import android.content.res.Resources;

import com.telvarix.xuntou.XTApplication;

/**
 * 读取应用资源
 */
public class ResourceUtils {

    private static Resources getResources() {
        return XTApplication.getXtApplication().getResources();
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
