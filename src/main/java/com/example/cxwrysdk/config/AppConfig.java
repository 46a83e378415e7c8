/*
 * Process-wide SDK state kept in static fields and shared by every class that reads or writes
 * them. The four settings come from init(); Sessid and Token come from InitData; the user fields
 * and USERURL come from LoginUtil. Until those run, the String fields are null, isLogout is true
 * and isShow is false.
 */
package com.example.cxwrysdk.config;

import android.content.Context;

import com.example.cxwrysdk.utils.Utils;

/**
 * SDK state: the settings read from cxw.properties at init, and what the server gave at init and
 * login.
 */
public class AppConfig {
    public static String appId;
    public static String appKey;
    public static String agent;
    public static String serverUrl;

    /**
     * Sessid is also sent back with the next init request, so a saved session can be passed on.
     */
    public static String Sessid;
    public static String Token;
    public static String uid;
    public static String userName;
    public static String gametoken;
    public static String time;
    /**
     * isShow and isLogout are set by LoginUtil after a good login (true, false) and reset by
     * UserApiListenerInfo.onLogout.
     */
    public static boolean isShow = false;
    public static boolean isLogout = true;

    public static String USERURL;
    public static String ORDERURL;
    public static String GIFTMONEYURL;
    public static String libaourl;
    public static String CXW_COUPONURL;
    public static String CXW_SERVICES;
    public static String CXW_TUIJIAN;
    public static String USERURL_STATUS;
    public static String ORDERURL_STATUS;
    public static String GIFTMONEYURL_STATUS;
    public static String TUIJIAN_STATUS;
    public static String LIBAOURL_STATUS;
    public static String CXW_COUPONURL_STATUS;
    public static String SERVICES_STATUS;

    /**
     * Must run before any request, since ApiAsyncTask builds each URL as serverUrl plus a path.
     */
    public static void init(Context context) {
        appId = Utils.getPropertiesString(context, "appId");
        appKey = Utils.getPropertiesString(context, "appKey");
        agent = Utils.getPropertiesString(context, "agent");
        serverUrl = Utils.getPropertiesString(context, "server_url");
    }

    /**
     * SDK 资源按名字查找
     */
    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when the app's package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
