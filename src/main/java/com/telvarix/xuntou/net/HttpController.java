/*
 * Wraps a single xUtils HttpUtils behind a lazily created instance for GET, POST and file
 * download. Each method registers a callback that forwards the start, progress, success and
 * failure stages to the caller's HttpHandler. The caller's requestType is passed unchanged with
 * every stage, so one handler can tell several outstanding requests apart.
 */
package com.telvarix.xuntou.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class HttpController {

    /**
     * A single client is shared by every request, so the timeouts and cache expiry set in the
     * constructor apply to all of them.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private static HttpController controller;

    /**
     * 10 * 1000 = 10000 ms, used for both the connect timeout and the socket read timeout.
     */
    private static final int HTTP_TIMEOUT = 10 * 1000;
    /**
     * 0 * 1000 evaluates to 0 ms, so cached responses expire at once and each call goes to the
     * network.
     */
    private static final int HTTP_CACHE_TIME = 0 * 1000;

    private HttpController() {
        httpUtils.configTimeout(HTTP_TIMEOUT);
        httpUtils.configSoTimeout(HTTP_TIMEOUT);
        httpUtils.configCurrentHttpCacheExpiry(HTTP_CACHE_TIME);
    }

    /**
     * Created on the first call; every later call returns the same instance and its configured
     * client.
     */
    public static HttpController getInstance() {
        if (controller == null) {
            controller = new HttpController();
        }
        return controller;
    }

    /**
     * The handler receives the response body as a raw string; parsing it is left to the handler.
     */
    public void get(String url, RequestParams params, final HttpHandler httpHandler, final int requestType) {
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                httpHandler.httpRequestStart(requestType);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                httpHandler.httpRequestLoading(total, current, isUploading, requestType);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw body before forwarding it.
                LogUtils.d(responseInfo.result);
                httpHandler.httpRequestSuccess(responseInfo.result, requestType);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d(error.getExceptionCode() + ":" + msg);
                // The library's exception code is passed as the handler's code argument, together
                // with the library's message.
                httpHandler.httpRequestFailed(error.getExceptionCode(), msg, requestType);
            }
        });
    }

    /**
     * Same callback wiring as get, but sends params with the POST method.
     */
    public void post(String url, RequestParams params, final HttpHandler httpHandler, final int requestType) {
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                httpHandler.httpRequestStart(requestType);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                httpHandler.httpRequestLoading(total, current, isUploading, requestType);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                httpHandler.httpRequestSuccess(responseInfo.result, requestType);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d(error.getExceptionCode() + ":" + msg);
                httpHandler.httpRequestFailed(error.getExceptionCode(), msg, requestType);
            }
        });
    }

    public void downLoad(String url, String target, final HttpHandler httpHandler, final int requestType) {
        // The two true flags go to the library's auto-resume and auto-rename options, so a partial
        // file at target may be continued and the saved name may differ from target.
        httpUtils.download(url, target, true, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
                httpHandler.httpRequestStart(requestType);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                httpHandler.httpRequestLoading(total, current, isUploading, requestType);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                LogUtils.d(responseInfo.result.getAbsolutePath());
                // On success a download reports the saved file's absolute path through the same
                // string channel that get and post use for response bodies. The handler must use
                // requestType to know which kind of value it received.
                httpHandler.httpRequestSuccess(responseInfo.result.getAbsolutePath(), requestType);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d(error.getExceptionCode() + ":" + msg);
                // Failures are reported the same way as in get and post, so handlers can share one
                // failure path.
                httpHandler.httpRequestFailed(error.getExceptionCode(), msg, requestType);
            }
        });
    }
}
