/*
 * Holds the server's login answer. It has no setters, so fastjson fills the private fields by
 * their JSON key names through ApiAsyncTask's non-public field support. A key that is absent
 * leaves its field null, or false for result.
 */
package com.example.cxwrysdk.model;

/**
 * 服务器的登录应答
 */
public class LoginMessage {
    /**
     * False means the server refused the login; LoginUtil then reports onError(0) and changes no
     * state.
     */
    private boolean result;
    private String msg;
    private String uid;
    private String gametoken;
    private String time;
    /**
     * Of the URL fields, LoginUtil copies only userurl into AppConfig.USERURL; the whole message
     * goes to Utils.savePreferenceGameUser.
     */
    private String userurl;
    private String orderurl;
    private String giftmoneyurl;
    private String libaourl;
    private String couponurl;
    private String servicesurl;
    private String tuijianurl;
    private String userurlstatus;
    private String orderurlstatus;
    private String giftmoneyurlstatus;
    private String tuijianstatus;
    private String libaourlstatus;
    private String voucherurlstatus;
    private String servicestatus;

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUserurl() {
        return userurl;
    }

    public String getOrderurl() {
        return orderurl;
    }

    public String getGiftmoneyurl() {
        return giftmoneyurl;
    }

    public String getLibaourl() {
        return libaourl;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public String getServicesurl() {
        return servicesurl;
    }

    public String getTuijianurl() {
        return tuijianurl;
    }

    public String getUserurlstatus() {
        return userurlstatus;
    }

    public String getOrderurlstatus() {
        return orderurlstatus;
    }

    public String getGiftmoneyurlstatus() {
        return giftmoneyurlstatus;
    }

    public String getTuijianstatus() {
        return tuijianstatus;
    }

    public String getLibaourlstatus() {
        return libaourlstatus;
    }

    public String getVoucherurlstatus() {
        return voucherurlstatus;
    }

    public String getServicestatus() {
        return servicestatus;
    }
}
