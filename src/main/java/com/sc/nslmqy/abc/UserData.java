/*
 * Process-wide holder for player and role data. getInstance creates the single instance lazily
 * without synchronization, and refreshData fills the role fields from a JSON string.
 */
package com.sc.nslmqy.abc;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class UserData {
    public Map<String, String> enterParams;
    private static UserData _ins;
    public static UserData getInstance(){
        if(_ins == null){
            _ins = new UserData();
        }
        return _ins;
    }

    public boolean useWebCache = true;
    public String mUserId;
    public String mRoleId;
    public String mRoleName;
    public int mRoleLevel;
    public int mRoleVip;
    public String mServerId;
    public String mServerName;
    public String fcmToken;
    public String token = "";


    /**
     * Empty and "undefined" input leave every field unchanged; missing roleLevel or vip keys
     * become 0 through getIntValue, and missing string keys become null.
     */
    public void refreshData(String data){
        if (data == null || data.equals("") || data.equals("undefined")) {
            return;
        }
        JSONObject dataJson = JSONObject.parseObject(data);
        mUserId = dataJson.getString("uname");
        mRoleId = dataJson.getString("roleId");
        mRoleName = dataJson.getString("roleName");
        mRoleLevel = dataJson.getIntValue("roleLevel");
        mRoleVip = dataJson.getIntValue("vip");
        mServerId = dataJson.getString("serverId");
        mServerName = dataJson.getString("serverName");
    }
}
