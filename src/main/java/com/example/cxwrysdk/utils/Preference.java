/*
 * Keeps string settings in named private SharedPreferences files and, on top of them, the list of
 * logged-in accounts as one JSON string under key accounts in file userlist. saveAccount reads
 * that list through getContentList, drops any entry with the same account, puts the new entry
 * first and writes the whole list back. The newest login is therefore at index 0, and each account
 * appears at most once.
 */
package com.example.cxwrysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK 配置，以及登录过的账号列表（"userlist" 配置，最近登录的在前）
 */
public class Preference {
    private final Context context;

    public Preference(Context context) {
        this.context = context;
    }

    public void savePreferenceData(String name, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getPreferenceData(String name, String key) {
        // A missing key reads as the empty string, which getContentList treats as no list.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public void saveAccount(String account, String password, String uid) {
        // Null here means nothing has been saved yet, so the list starts empty.
        List<HashMap<String, String>> list = getContentList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing before inserting keeps one entry per account: saving a, then b, then a again
        // gives [b, a], then [b], then [a, b].
        list.removeIf(user -> account.equals(user.get("account")));
        HashMap<String, String> user = new HashMap<>();
        user.put("account", account);
        user.put("password", password);
        user.put("uid", uid);
        list.add(0, user);
        savePreferenceData("userlist", "accounts", JSON.toJSONString(list));
    }

    /**
     * 账号列表，每项含 account、password、uid；没有时为 null
     */
    public List<HashMap<String, String>> getContentList() {
        String accounts = getPreferenceData("userlist", "accounts");
        if (TextUtils.isEmpty(accounts)) {
            return null;
        }
        // The anonymous TypeReference keeps the generic element type, so fastjson builds a list of
        // string maps rather than plain JSON objects.
        return JSON.parseObject(accounts, new TypeReference<List<HashMap<String, String>>>() {
        });
    }
}
