/*
 * Copies an input stream into a file under a given directory and creates the directory first. It
 * also offers a plain existence check on a path. write2SDFromInput returns the written file, or
 * null when any read or write throws an IOException.
 */
package com.telvarix.xuntou.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载文件写入工具类
 */
public class DownloaderFileUtil {

    public boolean isFileExist(String fileName) {
        return new File(fileName).exists();
    }

    /**
     * 把输入流写到指定目录的文件里
     *
     * @return 写入的文件，失败时为null
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        new File(path).mkdirs();
        // The path and fileName are joined by plain concatenation, so the path must end with a
        // separator: "dir/" and "a.txt" give "dir/a.txt", while "dir" gives "dira.txt".
        File file = new File(path + fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
