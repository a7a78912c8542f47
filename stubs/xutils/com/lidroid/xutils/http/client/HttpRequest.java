/*
 * Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves here: a small working
 * HTTP client with only the members Xuntou calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * DOWNLOAD is Xuntou's own: a GET whose body goes into a file.
     */
    public enum HttpMethod {
        GET, POST, DOWNLOAD
    }
}
