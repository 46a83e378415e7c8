/*
 * Caches the device model and Android ID in one shared instance on the first get(). initOAID fills
 * oaid with an id kept in the "device" preferences, creating a random UUID when none is stored.
 * The id therefore stays the same across launches while the preferences are kept.
 */
package com.example.cxwrysdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息，初始化时上报服务器。没有 OAID 服务时，OAID 用本次安装生成并保存的 id
 */
public class DeviceInfo {
    private static DeviceInfo deviceInfo;
    public String model;
    public String androidId;
    public String oaid;

    /**
     * Only the first call's context is used; later calls return the cached values.
     */
    public static DeviceInfo get(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.model = Build.MODEL;
            deviceInfo.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceInfo;
    }

    public static void initOAID(Context context) {
        Preference preference = new Preference(context);
        String oaid = preference.getPreferenceData("device", "oaid");
        // Empty and missing both count as absent, so a new UUID is then generated and saved.
        if (TextUtils.isEmpty(oaid)) {
            oaid = UUID.randomUUID().toString();
            preference.savePreferenceData("device", "oaid", oaid);
        }
        get(context).oaid = oaid;
    }
}
