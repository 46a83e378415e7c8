/*
 * Callback holder whose logout handler resets AppConfig's login flags to their starting values.
 */
package com.example.cxwrysdk.common;

import com.example.cxwrysdk.config.AppConfig;

/**
 * 切换账号回调
 */
public class UserApiListenerInfo {
    /**
     * 退出登录：SDK 回到未登录状态，悬浮球不再显示
     */
    public void onLogout(Object obj) {
        AppConfig.isLogout = true;
        AppConfig.isShow = false;
    }
}
