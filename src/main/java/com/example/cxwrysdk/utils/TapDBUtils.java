/*
 * Wraps the static TapDB tracking calls in one shared instance whose setters return that instance,
 * so calls like setUser(uid).setServer(s).setLevel(n) can be chained. init has to run before any
 * tracking call. loginState sends the #login or #logout event, appExit sets the user and then
 * sends #logout, and upGameData sends a named event with its properties.
 */
package com.example.cxwrysdk.utils;

import android.content.Context;

import com.tapdb.TapDB;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * TapDB 统计，调用可链式书写
 */
public class TapDBUtils {
    private static TapDBUtils utils;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static TapDBUtils get() {
        if (utils == null) {
            utils = new TapDBUtils();
        }
        return utils;
    }

    public void init(Context context, String clientId, String channel) {
        TapDB.init(context, clientId, channel);
    }

    public TapDBUtils loginState(boolean login) {
        // The event carries no properties, only its name.
        TapDB.trackEvent(login ? "#login" : "#logout", null);
        return this;
    }

    public TapDBUtils setUser(String uid) {
        TapDB.setUser(uid);
        return this;
    }

    public TapDBUtils setName(String name) {
        TapDB.setName(name);
        return this;
    }

    /**
     * Same as setUser; only the uid is passed on.
     */
    public TapDBUtils upDataInfo(String uid) {
        return setUser(uid);
    }

    public TapDBUtils setServer(String server) {
        TapDB.setServer(server);
        return this;
    }

    public TapDBUtils setLevel(int level) {
        TapDB.setLevel(level);
        return this;
    }

    /**
     * The user is set first so the #logout event is tied to that uid.
     */
    public TapDBUtils appExit(String uid) {
        return setUser(uid).loginState(false);
    }

    public void clearUser() {
        TapDB.clearUser();
    }

    /**
     * Copies each map entry into an org.json object before tracking; an empty map sends an empty
     * object, and a value that JSONObject.put rejects makes this throw JSONException before
     * anything is sent.
     */
    public void upGameData(String eventName, Map<String, Object> properties) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            json.put(property.getKey(), property.getValue());
        }
        TapDB.trackEvent(eventName, json);
    }
}
