/*
 * Fetches HTTP content through a lazily created shared instance. download reads a response as
 * text, and downFile saves a response stream to a file through DownloaderFileUtil, taking that
 * stream from getInputStreamFromURL. I/O failures are printed and turned into null or -1 return
 * values.
 */
package com.telvarix.xuntou.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载工具类
 */
public class HttpDownloader {

    private static HttpDownloader instance;

    /**
     * 构造器
     */
    private HttpDownloader() {
    }

    /**
     * Synchronized so concurrent first calls create only one shared instance.
     */
    public synchronized static HttpDownloader getInstance() {
        if (null == instance) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    public String download(final String urlStr) {
        StringBuffer sb = new StringBuffer();
        String line;
        BufferedReader buffer = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            buffer = new BufferedReader(new InputStreamReader(
                    urlConn.getInputStream()));
            // readLine strips line terminators and the lines are appended with no separator, so a
            // body "a\nb" comes back as "ab".
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this null is returned.
            return null;
        } finally {
            try {
                // buffer is still null when the URL or connection failed before the reader was
                // built, which the NullPointerException catch absorbs.
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 下载文件
     */
    public int downFile(final String urlStr, final String path,
                        final String fileName) {
        // The same path + fileName string is used for the existence check and the delete. Any old
        // file there is removed before the new stream is written.
        InputStream inputStream = null;
        try {

            // 文件工具类
            DownloaderFileUtil fileUtils = new DownloaderFileUtil();
            // 判断文件是否存在
            if (fileUtils.isFileExist(path + fileName)) {
                // 删除
                FileUtils.deleteFile(path + fileName);
            }

            // 获取输入字节流
            inputStream = getInputStreamFromURL(urlStr);

            // 写出到SD卡
            File resultFile = fileUtils.write2SDFromInput(path, fileName,
                    inputStream);
            // A null result from the writer counts as failure, the same as an exception.
            if (resultFile == null) {
                return -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // 出现错误认为是下载失败
            return -1;
        } finally {
            try {
                // inputStream is null if the failure came before getInputStreamFromURL returned,
                // or if that call itself yielded null.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // 0 signals success; every failure path above returns -1.
        return 0;
    }

    /**
     * 获取输入字节流
     *
     * @param urlStr
     * @return InputStream
     */
    public InputStream getInputStreamFromURL(final String urlStr) {
        // Returns null on a malformed URL or an I/O error, so callers get no exception and must
        // check for null.
        HttpURLConnection urlConnection;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = urlConnection.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

}
