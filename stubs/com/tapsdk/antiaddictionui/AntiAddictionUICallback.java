package com.tapsdk.antiaddictionui;

import java.util.Map;

/**
 * Stand-in for TapTap anti-addiction's callback (see AntiAddictionUIKit).
 */
public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extras);
}
