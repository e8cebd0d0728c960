// Stand-in for com.lidroid.xutils.exception.HttpException from xUtils 2 (not served by any
// registry).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
