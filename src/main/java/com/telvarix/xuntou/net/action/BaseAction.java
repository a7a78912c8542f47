/*
 * Base for request classes: it packs either a Gson-serialized entity or a list of form pairs into
 * an xUtils RequestParams, prefixes the path with the configured base URL and hands the request to
 * the HttpController singleton, passing itself as the HttpHandler callback. The requestType
 * integer goes out with each request and comes back in every callback, so one subclass can tell
 * its replies apart. Callbacks are passed on to the ActivityHandler. On success the reply first
 * goes to parseJSONString, which subclasses override to decode it, and only then is the dialog
 * hidden.
 */
package com.telvarix.xuntou.net.action;

import android.content.Context;

import com.google.gson.Gson;
import com.telvarix.xuntou.constants.Config;
import com.telvarix.xuntou.net.ActivityHandler;
import com.telvarix.xuntou.net.HttpController;
import com.telvarix.xuntou.net.HttpHandler;
import com.telvarix.xuntou.net.entity.BaseEntity;
import com.telvarix.xuntou.net.entity.EmptyEntity;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

public abstract class BaseAction implements HttpHandler{

    private static final String TAG = "BaseAction";
    /**
     * Key under which subclasses wrap a download's raw result string in a JSONObject, because the
     * handler only accepts JSON objects.
     */
    public static final String DOWNLOAD_STRING = "DOWNLOAD_STRING";

    /**
     * Receives every lifecycle callback and is called without null checks, so it must be set.
     */
    protected ActivityHandler activityHandler;
    protected Context context;

    public BaseAction(Context context, ActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
        this.context = context;
    }

    /**
     * The shorter overloads delegate to the five-argument form, defaulting to no entity (an
     * EmptyEntity is sent instead) and no progress dialog.
     */
    protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType) {
        sendHttpRequest(httpMethod, url, requestType, null, false);
    }

    protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType, boolean isShowDialog) {
        sendHttpRequest(httpMethod, url, requestType, null, isShowDialog);
    }

    protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType,
                                   BaseEntity baseEntity) {
        sendHttpRequest(httpMethod, url, requestType, baseEntity, false);
    }

    /**
     * Sends the entity as a UTF-8 JSON string body. Only GET and POST are dispatched. A dialog
     * requested here is shown before any work and is hidden in httpRequestSuccess.
     */
    protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType,
                                   BaseEntity baseEntity, boolean isShowDialog) {
        if (isShowDialog) {
            activityHandler.httpShowDailogHandler(requestType);
        }
        RequestParams params = new RequestParams();
        String jsonParam = "";
        // A null entity is replaced by EmptyEntity so that there is always an object to serialize
        // into the body.
        if (baseEntity == null) {
            jsonParam = entityToJson(new EmptyEntity(), url);
        } else {
            jsonParam = entityToJson(baseEntity, url);
        }
        // url is a path relative to getBaseUrl(); the two strings are joined with no separator
        // added.
        String finalHostUrl = getBaseUrl() + url;
        try {
            StringEntity entity = new StringEntity(jsonParam, "UTF-8");
            params.setBodyEntity(entity);

            if (httpMethod == HttpRequest.HttpMethod.GET) {
                HttpController.getInstance().get(finalHostUrl, params, this, requestType);
            } else if (httpMethod == HttpRequest.HttpMethod.POST) {
                HttpController.getInstance().post(finalHostUrl, params, this, requestType);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.d(e.toString());
        }
    }

    protected void sendHttpRequestParameter(HttpRequest.HttpMethod httpMethod, String url, int requestType,
                                            List<NameValuePair> nameValuePair) {
        sendHttpRequestParameter(httpMethod, url, requestType, nameValuePair, null, false);
    }

    protected void sendHttpRequestParameter(HttpRequest.HttpMethod httpMethod, String url, int requestType,
                                            String target) {
        sendHttpRequestParameter(httpMethod, url, requestType, null, target, false);
    }

    /**
     * Sends form pairs as body parameters. For DOWNLOAD the url is used unchanged, without the
     * base URL, and the file is written to target. nameValuePair or target may be null, depending
     * on which method is used.
     */
    protected void sendHttpRequestParameter(HttpRequest.HttpMethod httpMethod, String url, int requestType,
                                            List<NameValuePair> nameValuePair, String target, boolean isShowDialog) {
        if (isShowDialog) {
            activityHandler.httpShowDailogHandler(requestType);
        }
        RequestParams params = new RequestParams();
        if (nameValuePair != null) {
            params.addBodyParameter(nameValuePair);
        }
        String finalHostUrl = getBaseUrl() + url;

        if (httpMethod == HttpRequest.HttpMethod.GET) {
            HttpController.getInstance().get(finalHostUrl, params, this, requestType);
        } else if (httpMethod == HttpRequest.HttpMethod.POST) {
            HttpController.getInstance().post(finalHostUrl, params, this, requestType);
        } else if (httpMethod == HttpRequest.HttpMethod.DOWNLOAD) {
            HttpController.getInstance().downLoad(url, target, this, requestType);
        }
    }

    /**
     * Serializes the entity's fields with a new Gson instance on each call.
     */
    private String entityToJson(BaseEntity baseEntity,String method) {
        Gson gson = new Gson();
        return gson.toJson(baseEntity);
    }

    /**
     * Overridable so that a subclass can point at another host; by default the value comes from
     * Config.
     */
    protected String getBaseUrl() {
        return Config.getBaseUrl();
    }

    @Override
    public void httpRequestStart(int requestType) {
        activityHandler.httpStartHandler();
    }

    @Override
    public void httpRequestLoading(long count, long current, boolean isUploading, int requestType) {
        activityHandler.httpLoadHandler(requestType, count, current);
    }

    /**
     * The reply is parsed before the dialog is hidden, so the handler's success callback runs
     * while the dialog is still up.
     */
    @Override
    public void httpRequestSuccess(String result, int requestType) {
        parseJSONString(result, requestType);
        activityHandler.httpHideDailogHandler(requestType);
    }

    @Override
    public void httpRequestFailed(int errorCode, String errorInfo, int requestType) {
        activityHandler.httpFailedHandler(errorInfo, requestType,errorCode);
    }

    /**
     * Only logs the reply. Subclasses call super and then decode the reply according to
     * requestType.
     */
    @Override
    public void parseJSONString(String jsonStr, int requestType) {
        LogUtils.d(jsonStr);
    }

}
