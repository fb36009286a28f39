/*
 * A read-only view over the role JSON. Each getter reads its key at call time with JSONObject's
 * opt methods, so a missing or unconvertible value gives a default instead of throwing. Defaults
 * are 0 for numbers and "" for strings, except dataType, which gives -1 and matches none of the
 * listed kinds, and familyId, which gives "0". The no-argument form wraps an empty object, so
 * every getter returns its default.
 */
package com.oblelio.fusionsdk.entity;

import org.json.JSONObject;

/**
 * The game's role, read from the JSON the game sends; empty when made without one.
 */
public class GameRoleInfo {
    private final JSONObject json;

    public GameRoleInfo() {
        this(new JSONObject());
    }

    public GameRoleInfo(JSONObject json) {
        this.json = json;
    }

    /**
     * 0 select server, 1 create role, 2 enter game, 3 level up, 4 exit.
     */
    public int getDataType() {
        return json.optInt("dataType", -1);
    }

    public int getServerID() {
        return json.optInt("serverID");
    }

    public String getServerName() {
        return json.optString("serverName");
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

    public int getVipLevel() {
        return json.optInt("vipLevel");
    }

    public long getCoinNum() {
        return json.optLong("coinNum");
    }

    public long getRolePower() {
        return json.optLong("rolePower");
    }

    public long getCreateRoleTime() {
        return json.optLong("createRoleTime");
    }

    public long getLevelupTime() {
        return json.optLong("levelupTime");
    }

    public String getFamilyId() {
        return json.optString("familyId", "0");
    }

    public String getFamilyName() {
        return json.optString("familyName");
    }
}
