/*
 * Static helpers shared by the SDK: network checks through ConnectivityManager, UTF-8 conversion
 * between strings and bytes, and moving login data between LoginMessage, the Preference store and
 * AppConfig fields. Login URLs and status flags are written under the "gameuser" group after a
 * login and read back into any AppConfig field that is still empty. Settings come from the asset
 * file cxw.properties, except that a channel found in the package's entry names overrides the
 * "agent" key.
 */
package com.example.cxwrysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.model.LoginMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Utils {
    private static final String ENCODING_UTF8 = "UTF-8";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so that case reports false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // test the network is available
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    // //////////////////get connect type/////////////////////////
    public static String getNetworkType(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if (activeInfo == null) {
            // An empty string, not null, stands for no active network; otherwise the platform type
            // name, such as "WIFI" or "MOBILE", is returned.
            return "";
        }
        return activeInfo.getTypeName();

    }

    /**
     * check the gprs connection
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static boolean isMobileDataEnable(Context context) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True while the mobile network is connected or still connecting; a device without that
        // network type gives null and so false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * checkout the wifi network
     *
     * @param context
     * @return
     * @throws Exception
     */

    public static boolean isWifiDataEnable(Context context) throws Exception {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Same check as isMobileDataEnable, for the Wi-Fi network type.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }


    /**
     * Gets the UTF-8 bytes from a string
     *
     * @param value
     * @return the bytes
     */
    public static byte[] getUTF8Bytes(String value) {
        if (value == null) {
            // A null string yields an empty array rather than an exception.
            return new byte[0];
        }
        try {
            return value.getBytes(ENCODING_UTF8);
        } catch (UnsupportedEncodingException e) {
            // should exist, but if not, do a hand conversion
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                DataOutputStream dos = new DataOutputStream(bos);
                // writeUTF prefixes the text with a two-byte length, which the copy below skips.
                dos.writeUTF(value);
                byte[] jreBytes = bos.toByteArray();

                bos.close();
                dos.close();

                // remove two byte length marker added by
                // DataOutputStream
                byte utf8Bytes[] = new byte[jreBytes.length - 2];
                System.arraycopy(jreBytes, 2, utf8Bytes, 0, utf8Bytes.length);
                return utf8Bytes;
            } catch (IOException ioe) {
                return new byte[0];
            }
        }
    }

    /**
     * Returns the corresponding UTF-8 String from a given byte array
     *
     * @param bytes
     * @return The string form of an UTF-8 encoded byte array
     */
    public static String getUTF8String(byte[] bytes) {
        if (bytes == null) {
            // Null input gives an empty string, matching getUTF8Bytes returning an empty array for
            // null.
            return "";
        }
        return getUTF8String(bytes, 0, bytes.length);
    }


    /**
     * Returns the corresponding UTF-8 String from a given byte array subset
     *
     * @param bytes
     * @param offset
     * @param count
     * @return The string form of an UTF-8 encoded byte subset
     */
    public static String getUTF8String(byte[] bytes, int offset, int count) {
        if (bytes == null) {
            return "";
        }
        try {
            // offset and count must lie inside the array, or the String constructor throws
            // IndexOutOfBoundsException, which is not caught here.
            return new String(bytes, offset, count, ENCODING_UTF8);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * get Preference for this project
     */
    public static void getPreferenceGame(Context context) {
        Preference preference = new Preference(context);
        // Only empty fields are filled, so a session id or token already set in this process is
        // kept.
        if (TextUtils.isEmpty(AppConfig.Sessid)) {
            AppConfig.Sessid = preference.getPreferenceData("game", "sessid");
        }
        if (TextUtils.isEmpty(AppConfig.Token)) {
            AppConfig.Token = preference.getPreferenceData("game", "token");
        }
    }

    //保存登录获取到的地址
    public static void savePreferenceGameUser(Context context, LoginMessage loginMessage) {
        // These keys must match the ones read back in getPreferenceGameUser. The services and
        // tuijian URLs are stored under "service" and "tuijian", and the coupon status under
        // "voucherurlstatus".
        Preference preference = new Preference(context);
        //用户中心
        preference.savePreferenceData("gameuser", "userurl", loginMessage.getUserurl());
        //订单
        preference.savePreferenceData("gameuser", "orderurl", loginMessage.getOrderurl());
        //礼包
        preference.savePreferenceData("gameuser", "libaourl", loginMessage.getLibaourl());
        //转游及游戏套现
        preference.savePreferenceData("gameuser", "giftmoneyurl", loginMessage.getGiftmoneyurl());
        //礼券
        preference.savePreferenceData("gameuser", "couponurl", loginMessage.getCouponurl());
        //客服
        preference.savePreferenceData("gameuser", "service", loginMessage.getServicesurl());
        //推荐
        preference.savePreferenceData("gameuser", "tuijian", loginMessage.getTuijianurl());
        //悬浮球用户中心状态
        preference.savePreferenceData("gameuser", "userurlstatus", loginMessage.getUserurlstatus());
        //悬浮球订单中心状态
        preference.savePreferenceData("gameuser", "orderurlstatus", loginMessage.getOrderurlstatus());
        //悬浮球礼包中心状态
        preference.savePreferenceData("gameuser", "libaourlstatus", loginMessage.getLibaourlstatus());
        //转游及游戏套现状态
        preference.savePreferenceData("gameuser", "giftmoneyurlstatus", loginMessage.getGiftmoneyurlstatus());
        //礼券状态
        preference.savePreferenceData("gameuser", "voucherurlstatus", loginMessage.getVoucherurlstatus());
        //客服状态
        preference.savePreferenceData("gameuser", "servicestatus", loginMessage.getServicestatus());
        //推荐状态
        preference.savePreferenceData("gameuser", "tuijianstatus", loginMessage.getTuijianstatus());
    }

    //用户相关地址
    public static void getPreferenceGameUser(Context context) {
        Preference preference = new Preference(context);
        // Same rule as getPreferenceGame: only empty fields are filled, so a value set by a login
        // in this process is not overwritten by the stored one.
        if (TextUtils.isEmpty(AppConfig.USERURL)) {
            AppConfig.USERURL = preference.getPreferenceData("gameuser", "userurl");
        }
        if (TextUtils.isEmpty(AppConfig.ORDERURL)) {
            AppConfig.ORDERURL = preference.getPreferenceData("gameuser", "orderurl");
        }
        if (TextUtils.isEmpty(AppConfig.GIFTMONEYURL)) {
            AppConfig.GIFTMONEYURL = preference.getPreferenceData("gameuser", "giftmoneyurl");
        }
        if (TextUtils.isEmpty(AppConfig.libaourl)) {
            AppConfig.libaourl = preference.getPreferenceData("gameuser", "libaourl");
        }
        if (TextUtils.isEmpty(AppConfig.CXW_COUPONURL)) {
            AppConfig.CXW_COUPONURL = preference.getPreferenceData("gameuser", "couponurl");
        }
        if (TextUtils.isEmpty(AppConfig.CXW_SERVICES)) {
            AppConfig.CXW_SERVICES = preference.getPreferenceData("gameuser", "service");
        }
        if (TextUtils.isEmpty(AppConfig.TUIJIAN_STATUS)) {
            AppConfig.TUIJIAN_STATUS = preference.getPreferenceData("gameuser", "tuijianstatus");
        }
        if (TextUtils.isEmpty(AppConfig.SERVICES_STATUS)) {
            AppConfig.SERVICES_STATUS = preference.getPreferenceData("gameuser", "servicestatus");
        }
        if (TextUtils.isEmpty(AppConfig.ORDERURL_STATUS)) {
            AppConfig.ORDERURL_STATUS = preference.getPreferenceData("gameuser", "orderurlstatus");
        }
        if (TextUtils.isEmpty(AppConfig.CXW_COUPONURL_STATUS)) {
            AppConfig.CXW_COUPONURL_STATUS = preference.getPreferenceData("gameuser", "voucherurlstatus");
        }
        if (TextUtils.isEmpty(AppConfig.USERURL_STATUS)) {
            AppConfig.USERURL_STATUS = preference.getPreferenceData("gameuser", "userurlstatus");
        }
        if (TextUtils.isEmpty(AppConfig.LIBAOURL_STATUS)) {
            AppConfig.LIBAOURL_STATUS = preference.getPreferenceData("gameuser", "libaourlstatus");
        }
        if (TextUtils.isEmpty(AppConfig.CXW_TUIJIAN)) {
            AppConfig.CXW_TUIJIAN = preference.getPreferenceData("gameuser", "tuijian");
        }
        if (TextUtils.isEmpty(AppConfig.GIFTMONEYURL_STATUS)) {
            AppConfig.GIFTMONEYURL_STATUS = preference.getPreferenceData("gameuser", "giftmoneyurlstatus");
        }
    }

    /**
     * Returns the key's value from cxw.properties, "" when the file cannot be read, and null when
     * the file loads but lacks the key.
     */
    public static String getPropertiesString(Context context, String key) {
        Properties pro = new Properties();
        String val = "";// 读取参数
        // A non-empty channel found in the package stands for the agent, before cxw.properties
        // is read.
        String channelString = getChannel(context);
        if (key.equals("agent") && !channelString.equals("")) {
            return channelString;
        }
        try {
            InputStream cfg = context.getAssets().open("cxw.properties");
            pro.load(cfg);
            cfg.close();
            val = pro.getProperty(key);// 读取参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;

    }


    /**
     * Scans the installed package for the first entry whose name contains "CXWRYchannel" after its
     * first character and returns the text after that name's first underscore, or "" if there is
     * no such entry or no underscore.
     */
    public static String getChannel(Context context) {
        String channel = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        Log.e("kk", sourceDir);
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                // indexOf greater than 0 skips a name that starts with the marker, so a match
                // needs at least a path prefix before it.
                if (entryName.indexOf("CXWRYchannel") > 0) {
                    Log.e("kk", "==>" + entryName);
                    // If the package cannot be opened, channel stays "" and the method ends up
                    // returning "".
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            Log.e("kk", e.getMessage());
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] split = channel.split("_");

        // Example: "META-INF/CXWRYchannel_a_b" splits into three parts, the first 21 characters
        // long, so substring(22) gives "a_b"; an empty name splits into one part and yields "".
        return (split == null || split.length < 2) ? "" : channel.substring(split[0].length() + 1);
    }

    /**
     * Reads "version" from cxw.properties, returning "0.0" if the file cannot be read and null if
     * the key is absent.
     */
    public static String getVersion(Context context) {
        String value = "";// 读取参数
        Properties pro = new Properties();
        try {
            InputStream cfg = context.getAssets().open("cxw.properties");
            pro.load(cfg);
            cfg.close();
            value = pro.getProperty("version");// 读取参数
        } catch (Exception e) {
            e.printStackTrace();
            value = "0.0";
        }
        return value;
    }


}
