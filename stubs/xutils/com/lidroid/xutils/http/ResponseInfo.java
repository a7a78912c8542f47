/*
 * Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves here: a small working
 * HTTP client with only the members Xuntou calls.
 */
package com.lidroid.xutils.http;

/**
 * The result of a request that succeeded.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
