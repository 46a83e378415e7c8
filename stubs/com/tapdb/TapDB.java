/*
 * Stores each argument in a public static field; trackEvent appends the event name, plus a space
 * and the properties when given, to events.
 */
package com.tapdb;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TapDB analytics, which is not served here: it keeps the player's properties and
 * the tracked events in memory instead of sending them.
 */
public class TapDB {
    public static String clientId;
    public static String channel;
    public static String user;
    public static String name;
    public static String server;
    public static int level;
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String id, String channelName) {
        clientId = id;
        channel = channelName;
    }

    public static void setUser(String uid) {
        user = uid;
    }

    public static void setName(String userName) {
        name = userName;
    }

    public static void setServer(String serverName) {
        server = serverName;
    }

    public static void setLevel(int userLevel) {
        level = userLevel;
    }

    public static void clearUser() {
        user = null;
        name = null;
        server = null;
        level = 0;
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        events.add(properties == null ? eventName : eventName + " " + properties);
    }
}
