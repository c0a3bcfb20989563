/*
 * Stand-in for the vendor game SDK's role data (a sign-in and billing layer, not rebuilt here),
 * read from the game's JSON, whose keys are named as the getters.
 */
package com.welbelix.fusionsdk.entity;

import org.json.JSONObject;

public class GameRoleInfo {
    private final JSONObject json;

    public GameRoleInfo(JSONObject json) {
        this.json = json;
    }

    public int getDataType() {
        return json.optInt("dataType");
    }

    public String getRoleID() {
        return json.optString("roleID");
    }

    public String getRoleName() {
        return json.optString("roleName");
    }

    public int getRoleLevel() {
        return json.optInt("roleLevel");
    }

    public int getServerID() {
        return json.optInt("serverID");
    }

    public String getServerName() {
        return json.optString("serverName");
    }

    public String getFamilyName() {
        return json.optString("familyName");
    }

    public int getVipLevel() {
        return json.optInt("vipLevel");
    }

    public int getCoinNum() {
        return json.optInt("coinNum");
    }
}
