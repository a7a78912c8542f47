/*
 * Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves here: a small working
 * HTTP client with only the members Xuntou calls.
 */
package com.lidroid.xutils.exception;

/**
 * A request that failed: the HTTP status, or 0 when no answer came.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
