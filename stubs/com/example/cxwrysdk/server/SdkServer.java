/*
 * Decodes each form post in handle and passes it to the synchronized answer, which picks a reply
 * by the request path without its leading slash. The JSON goes out with status 200 even for
 * failures, so callers read success from "result". The public maps are the state that answer fills
 * and callers can read. A login needs no earlier init.
 */
package com.example.cxwrysdk.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's server (sign-in and billing), which can't be had here: a small HTTP
 * server on loopback at the server_url of cxw.properties. Each path takes a form post and answers
 * JSON with "result" and "msg". An account registers with its password on its first login; roles,
 * ad views and SMS codes are recorded for their user. Billing answers unpaid: paid() is there for
 * tests to override.
 */
public class SdkServer {
    /** account -> uid; password of each account */
    public final Map<String, String> uids = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** uid -> the game token of its last login */
    public final Map<String, String> gametokens = new HashMap<>();
    public final Map<String, Map<String, String>> roles = new HashMap<>();
    public final Map<String, Integer> adViews = new HashMap<>();
    /** mobile -> the SMS request, with the code sent */
    public final Map<String, Map<String, String>> sms = new HashMap<>();
    public final Set<String> certified = new HashSet<>();
    public final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    /** Starts on the port of serverUrl, on loopback. */
    public SdkServer start(String serverUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(serverUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    protected boolean paid(Map<String, String> order) {
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        byte[] body = answer(exchange.getRequestURI().getPath().substring(1), params).toJSONString()
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        boolean user = uids.containsValue(uid);
        switch (path) {
            case "init":
                if (params.getOrDefault("appid", "").isEmpty()) {
                    return result(false, "appid 错误");
                }
                String sessid = params.getOrDefault("sessid", "");
                return result(true, "初始化成功")
                        .fluentPut("sessid", sessid.isEmpty() ? UUID.randomUUID().toString() : sessid)
                        .fluentPut("token", UUID.randomUUID().toString());
            case "login":
                String account = params.getOrDefault("account", "");
                passwords.putIfAbsent(account, params.get("password"));
                if (!passwords.get(account).equals(params.get("password"))) {
                    return result(false, "密码错误");
                }
                return login(account);
            case "onelogin":
                return login("phone_" + params.get("token"));
            case "taplogin":
                if (params.getOrDefault("access_token", "").isEmpty()) {
                    return result(false, "TapTap 授权无效");
                }
                return login("tap_" + params.get("kid"));
            case "logout":
                return result(user, user ? "已退出" : "用户不存在");
            case "role":
                if (user) {
                    roles.put(uid, params);
                }
                return result(user, user ? "角色已上报" : "用户不存在");
            case "advideo":
                if (user) {
                    adViews.merge(uid, 1, Integer::sum);
                }
                return result(user, user ? "广告已上报" : "用户不存在");
            case "certification":
                return result(true, certified.contains(uid) ? "已实名认证" : "未实名认证");
            case "sms":
                params.put("code", String.format("%06d", random.nextInt(1000000)));
                sms.put(params.get("mobile"), params);
                return result(true, "验证码已发送");
            case "pay":
                if (!user) {
                    return result(false, "用户不存在");
                }
                orders.put(params.get("billno"), params);
                boolean paid = paid(params);
                return result(paid, paid ? "支付成功" : "未支付").fluentPut("orderid", params.get("billno"));
            default:
                return result(false, "未知请求");
        }
    }

    private JSONObject login(String account) {
        // A new account gets the number after the count of known accounts, so the first is 10001
        // and the next 10002; a repeat login keeps its uid but gets a fresh game token.
        uids.putIfAbsent(account, String.valueOf(10001 + uids.size()));
        String uid = uids.get(account);
        gametokens.put(uid, UUID.randomUUID().toString());
        return result(true, "登录成功").fluentPut("uid", uid)
                .fluentPut("gametoken", gametokens.get(uid))
                .fluentPut("time", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("userurl", "https://www.sdk-vendor.example/user.html?uid=" + uid)
                .fluentPut("userurlstatus", "1");
    }

    private static JSONObject result(boolean result, String msg) {
        return new JSONObject().fluentPut("result", result).fluentPut("msg", msg);
    }
}
