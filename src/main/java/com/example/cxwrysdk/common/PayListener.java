package com.example.cxwrysdk.common;

/**
 * 支付回调
 */
public interface PayListener {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFail();
}
