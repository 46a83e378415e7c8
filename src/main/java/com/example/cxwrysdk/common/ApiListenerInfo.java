package com.example.cxwrysdk.common;

/**
 * 登录回调
 */
public interface ApiListenerInfo {
    /**
     * 成功，obj 为 LoginMessageinfo
     */
    void onSuccess(Object obj);

    /**
     * 失败
     */
    void onError(int code);
}
