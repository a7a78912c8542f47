/*
 * Holds the path of the app's private files directory, plus helpers that delete a file tree
 * recursively and unpack zip archives from an asset or from a file. DB_PATH stays null until init
 * runs, and init needs the application object to exist. Both public unzip methods feed one private
 * stream extractor. Each turns any IOException into a result value: true/false for assets and 0/-1
 * for files.
 */
package com.telvarix.xuntou.util;

import android.content.Context;

import com.telvarix.xuntou.XTApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 应用私有文件目录（其他应用不能写入），h5包解压在其下的h5目录
     */
    public static String DB_PATH;

    public static void init() {
        // Ends with a slash so callers can append names directly, e.g. DB_PATH + "h5/index.html".
        DB_PATH = XTApplication.getXtApplication().getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * 删除文件，或目录及其下所有文件
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, so the loop is skipped and
        // only delete runs. Children go first because a directory can only be deleted once it is
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result is ignored, so a missing path or a failed delete raises no error.
        file.delete();
    }

    /**
     * 解压assets里的zip包到指定目录
     *
     * @return 是否解压成功
     */
    public static boolean unZip(Context context, String assetName, String outputDirectory) {
        try {
            unZip(context.getAssets().open(assetName), outputDirectory);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压zip文件到指定目录
     *
     * @return 0 解压成功，-1 失败
     */
    public static int upZipFile(File zipFile, String folderPath) {
        try {
            unZip(new FileInputStream(zipFile), folderPath);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static void unZip(InputStream inputStream, String outputDirectory) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            byte[] buffer = new byte[8 * 1024];
            ZipEntry entry;
            // The canonical root gets a trailing separator, so a sibling such as "out2" cannot
            // pass as being inside "out". The check below rejects any entry that resolves outside
            // the root, such as "../x". That ends the whole extraction with an IOException and
            // leaves the files already written in place.
            String root = new File(outputDirectory).getCanonicalPath() + File.separator;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File file = new File(outputDirectory, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside " + outputDirectory + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries as well, since an archive need not list
                // a directory entry before the files inside it.
                file.getParentFile().mkdirs();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    int len;
                    // A read on ZipInputStream returns -1 at the end of the current entry, so each
                    // pass of this loop copies exactly one entry.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            }
        } finally {
            zipInputStream.close();
        }
    }
}
