/*
 * Stand-in for the CMGE customer-service SDK's UserRoleInfo (the SDK can't be had here): the
 * player's role, kept for the panel that CmgePlugManager shows.
 */
package com.cmge.sdk.plug;

public class UserRoleInfo {

    final String userAccount;
    final String userId;
    final String nickName;
    final String serverId;
    final String serverName;
    final String roleName;
    final String roleId;
    final String roleLevel;
    final int vipLevel;

    public UserRoleInfo(String userAccount, String userId, String nickName, String serverId, String serverName,
                        String roleName, String roleId, String roleLevel, int vipLevel) {
        this.userAccount = userAccount;
        this.userId = userId;
        this.nickName = nickName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
    }
}
