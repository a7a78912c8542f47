/*
 * Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves here: a small working
 * HTTP client with only the members Xuntou calls.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A request's body: an entity sent as it is, or parameters sent form-encoded.
 */
public class RequestParams {

    private HttpEntity bodyEntity;
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    /**
     * Writes the body of a POST.
     */
    public void writeTo(HttpURLConnection connection) throws IOException {
        HttpEntity entity = bodyEntity != null ? bodyEntity : formEntity();
        connection.setDoOutput(true);
        if (entity.getContentType() != null) {
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        }
        OutputStream out = connection.getOutputStream();
        entity.writeTo(out);
        out.close();
    }

    private HttpEntity formEntity() throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : bodyParams) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        StringEntity entity = new StringEntity(form.toString(), "UTF-8");
        entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
        return entity;
    }
}
