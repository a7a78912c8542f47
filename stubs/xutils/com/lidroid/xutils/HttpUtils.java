/*
 * Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves here: a small working
 * HTTP client with only the members Xuntou calls.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a background thread over HttpURLConnection and each callback on the main
 * thread. A status of 400 or more, or an I/O error, ends in onFailure.
 */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;

    private interface Call<T> {
        T run() throws IOException, HttpException;
    }

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    /**
     * This replacement keeps no response cache, so there is nothing to expire.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * GET, or POST with the params' body; the result is the response body as text.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        execute(callBack, () -> {
            HttpURLConnection connection = open(url);
            if (method == HttpRequest.HttpMethod.POST) {
                connection.setRequestMethod("POST");
                params.writeTo(connection);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection, body, callBack);
            return body.toString("UTF-8");
        });
    }

    /**
     * Streams the response body into target, creating its folder; the file is always written whole.
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        execute(callBack, () -> {
            HttpURLConnection connection = open(url);
            File file = new File(target);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(connection, out, callBack);
            } finally {
                out.close();
            }
            return file;
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(soTimeout);
        connection.setUseCaches(false);
        return connection;
    }

    private void copy(HttpURLConnection connection, OutputStream out, final RequestCallBack<?> callBack)
            throws IOException, HttpException {
        int status = connection.getResponseCode();
        if (status >= 400) {
            throw new HttpException(status, connection.getResponseMessage());
        }
        final long total = connection.getContentLengthLong();
        InputStream in = connection.getInputStream();
        try {
            byte[] buffer = new byte[8 * 1024];
            long current = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                final long loaded = current;
                mainHandler.post(() -> callBack.onLoading(total, loaded, false));
            }
        } finally {
            in.close();
        }
    }

    private <T> void execute(final RequestCallBack<T> callBack, final Call<T> call) {
        mainHandler.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            HttpException error;
            try {
                final T result = call.run();
                mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<T>(result)));
                return;
            } catch (HttpException e) {
                error = e;
            } catch (IOException e) {
                error = new HttpException(0, e.toString());
            }
            final HttpException failure = error;
            mainHandler.post(() -> callBack.onFailure(failure, failure.getMessage()));
        });
    }
}
