/*
 * Builds storage paths. Most sit under an MC_Shop folder on external storage whose root is
 * computed once; the others are the public pictures folder and the app-specific external files
 * directory.
 */
package com.telvarix.xuntou.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {
    /**
     * Set when the class loads, so each derived path is the root plus a fixed suffix, e.g. root +
     * "/Cache/Pictures".
     */
    public static final String GLOBAL_EXTERNAL = globalExternal();

    public static String externalPublicPictures() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return file.getAbsolutePath();
    }

    private static String globalExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MC_Shop";
    }

    public static String externalFCLog() {
        return GLOBAL_EXTERNAL + "/FC";
    }


    public static String externalPictures() {
        return GLOBAL_EXTERNAL + "/Cache/Pictures";
    }

    public static String externalEnteredLog() {
        return GLOBAL_EXTERNAL + "/Entered";
    }

    public static String camera() {
        return GLOBAL_EXTERNAL + "/Camera";
    }

    public static String externalUploadImage(Context context) {
        return context.getExternalFilesDir(null).toString();
    }

}
