// Stand-in for the eltator channel SDK (sign-in and billing service): the channel's pay request.
package com.eltator.game.sdk;

public class TWPayParams extends TwValues {
    public void setUserId(String userId) { put("userId", userId); }

    public void setCoinNum(int coinNum) { put("coinNum", coinNum); }

    public void setExtension(String extension) { put("extension", extension); }

    public void setPrice(float price) { put("price", price); }

    public void setProductId(String productId) { put("productId", productId); }

    public void setProductName(String productName) { put("productName", productName); }

    public void setProductDesc(String productDesc) { put("productDesc", productDesc); }

    public void setRoleId(String roleId) { put("roleId", roleId); }

    public void setRoleLevel(int roleLevel) { put("roleLevel", roleLevel); }

    public void setRoleName(String roleName) { put("roleName", roleName); }

    public void setServerId(String serverId) { put("serverId", serverId); }

    public void setServerName(String serverName) { put("serverName", serverName); }

    public void setOrderID(String orderID) { put("orderID", orderID); }

    public void setVip(String vip) { put("vip", vip); }
}
