/*
 * Null-or-empty checks for strings and JSON objects, plus a dotted version comparison that tells
 * whether one version string is newer than another.
 */
package com.telvarix.xuntou.util;

import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * json对象是否没有任何字段
     */
    public static boolean isJSONStrEmpty(JSONObject jsonObject) {
        // Throws NullPointerException on a null object, unlike isEmpty, which accepts null.
        return jsonObject.length() == 0;
    }

    /**
     * 服务器版本是否比本地版本新，逐段按数字比较（1.10 比 1.9 新，相同不算新）
     */
    public static boolean compareVersionName(String serverVersion, String localVersion) {
        String[] server = serverVersion.split("\\.");
        String[] local = localVersion.split("\\.");
        // Missing segments count as 0, so "1.0.0" against "1.0" runs three rounds of 0 against 0
        // and returns false. "1.10" against "1.9" stops in the second round at 10 > 9.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int serverPart = versionPart(server, i);
            int localPart = versionPart(local, i);
            if (serverPart != localPart) {
                return serverPart > localPart;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int index) {
        // Non-digits are stripped first, so "2b" reads as 2 and "beta" as 0. A segment with more
        // digits than an int holds makes parseInt throw NumberFormatException.
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return isEmpty(digits) ? 0 : Integer.parseInt(digits);
    }
}
