// Stand-in for the eltator channel SDK (sign-in and billing service): the channel's role report.
package com.eltator.game.sdk;

public class TWUserExtraData extends TwValues {
    public void setDataType(int dataType) { put("dataType", dataType); }

    public void setEventType(String eventType) { put("eventType", eventType); }

    public void setAdditionalParameters(String additionalParameters) { put("additionalParameters", additionalParameters); }

    public void setUserID(int userID) { put("userID", userID); }

    public void setServerPlatform(String serverPlatform) { put("serverPlatform", serverPlatform); }

    public void setServerID(String serverID) { put("serverID", serverID); }

    public void setServerName(String serverName) { put("serverName", serverName); }

    public void setRoleName(String roleName) { put("roleName", roleName); }

    public void setRoleLevel(String roleLevel) { put("roleLevel", roleLevel); }

    public void setRoleID(String roleID) { put("roleID", roleID); }

    public void setMoneyNum(String moneyNum) { put("moneyNum", moneyNum); }

    public void setRoleCreateTime(long roleCreateTime) { put("roleCreateTime", roleCreateTime); }

    public void setGuildId(String guildId) { put("guildId", guildId); }

    public void setGuildName(String guildName) { put("guildName", guildName); }

    public void setGuildLevel(String guildLevel) { put("guildLevel", guildLevel); }

    public void setGuildLeader(String guildLeader) { put("guildLeader", guildLeader); }

    public void setPower(Long power) { put("power", power); }

    public void setProfessionid(int professionid) { put("professionid", professionid); }

    public void setProfession(String profession) { put("profession", profession); }

    public void setRoleGender(int roleGender) { put("roleGender", roleGender); }

    public void setProfessionroleid(int professionroleid) { put("professionroleid", professionroleid); }

    public void setProfessionrolename(String professionrolename) { put("professionrolename", professionrolename); }

    public void setVip(int vip) { put("vip", vip); }

    public void setRoleGradeDesc(String roleGradeDesc) { put("roleGradeDesc", roleGradeDesc); }

    public void setRoleGradeUTime(long roleGradeUTime) { put("roleGradeUTime", roleGradeUTime); }

    public void setBalance(String balance) { put("balance", balance); }

    public void setTotalPayAmount(String totalPayAmount) { put("totalPayAmount", totalPayAmount); }

    public void setTotalOnlineTime(Long totalOnlineTime) { put("totalOnlineTime", totalOnlineTime); }
}
