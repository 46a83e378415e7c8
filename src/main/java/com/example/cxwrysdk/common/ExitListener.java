/*
 * Callbacks for the outcome of an exit, each carrying a message.
 */
package com.example.cxwrysdk.common;

/**
 * 退出回调
 */
public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
