/*
 * Callbacks for the platform init; InitData passes the server's msg or a local text.
 */
package com.example.cxwrysdk.common;

/**
 * 初始化回调
 */
public interface InitListener {
    void fail(String msg);

    void Success(String msg);
}
