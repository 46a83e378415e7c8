/*
 * Singleton that adds the time since the last save to the "online_time" long in the "indulge"
 * preferences, counted in milliseconds of elapsed realtime.
 */
package com.example.cxwrysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;

/**
 * 防沉迷在线时长：每次保存把距上次保存（首次为进程启动）的时长累加到 "indulge" 配置
 */
public class IndulgeUtil {
    private static IndulgeUtil indulgeUtil;
    /**
     * Process start time on the same clock as SystemClock.elapsedRealtime, so the first save
     * counts from process start: started at 5000 ms and saved at 65000 ms adds 60000.
     */
    private long lastSave = Process.getStartElapsedRealtime();

    public static IndulgeUtil getInstance() {
        if (indulgeUtil == null) {
            indulgeUtil = new IndulgeUtil();
        }
        return indulgeUtil;
    }

    public void saveCurrentLimitTimeToLocal(Context context) {
        // 未登录过（没有登录界面）时没有在线时长可存
        if (context == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        SharedPreferences preferences = context.getSharedPreferences("indulge", Context.MODE_PRIVATE);
        // elapsedRealtime keeps counting during deep sleep, so time with the screen off is added
        // as well.
        preferences.edit().putLong("online_time", preferences.getLong("online_time", 0) + now - lastSave).apply();
        // Moving the mark means the next save adds only the new interval, never counting time
        // twice.
        lastSave = now;
    }
}
