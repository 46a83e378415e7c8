/*
 * Callbacks for one server request: the parsed answer, or the HTTP status (-1 when none was
 * received).
 */
package com.example.cxwrysdk.http;

/**
 * 服务器请求回调，在主线程
 */
public interface ApiRequestListener {
    void onSuccess(Object obj);

    void onError(int code);
}
