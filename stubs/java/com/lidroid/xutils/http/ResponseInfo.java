// Stand-in for com.lidroid.xutils.http.ResponseInfo from xUtils 2 (not served by any registry).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
