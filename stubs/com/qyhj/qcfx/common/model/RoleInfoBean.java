// Stand-in for the channel SDK's (com.qyhj.qcfx) role report, which can't be had here: it holds
// the role's values as set.
package com.qyhj.qcfx.common.model;

public class RoleInfoBean {

    public enum UploadType { CREATE_ROLE, JOIN_SERVER, UPGRADE, OTHER }

    private String appId, cpServerId, cpServerName, cpRoleId, cpRoleName, cpRoleLevel, cpRoleBalance, cpRoleVip,
            cpRoleParty, cpReincarnation, cpFightingCapacity, cpProfession, cpSex, requestTime, cpSign;
    private UploadType uploadType;

    public void setAppId(String appId) { this.appId = appId; }
    public void setCpServerId(String cpServerId) { this.cpServerId = cpServerId; }
    public void setCpServerName(String cpServerName) { this.cpServerName = cpServerName; }
    public void setCpRoleId(String cpRoleId) { this.cpRoleId = cpRoleId; }
    public void setCpRoleName(String cpRoleName) { this.cpRoleName = cpRoleName; }
    public void setCpRoleLevel(String cpRoleLevel) { this.cpRoleLevel = cpRoleLevel; }
    public void setCpRoleBalance(String cpRoleBalance) { this.cpRoleBalance = cpRoleBalance; }
    public void setCpRoleVip(String cpRoleVip) { this.cpRoleVip = cpRoleVip; }
    public void setCpRoleParty(String cpRoleParty) { this.cpRoleParty = cpRoleParty; }
    public void setCpReincarnation(String cpReincarnation) { this.cpReincarnation = cpReincarnation; }
    public void setCpFightingCapacity(String cpFightingCapacity) { this.cpFightingCapacity = cpFightingCapacity; }
    public void setCpProfession(String cpProfession) { this.cpProfession = cpProfession; }
    public void setCpSex(String cpSex) { this.cpSex = cpSex; }
    public void setRequestTime(String requestTime) { this.requestTime = requestTime; }
    public void setCpSign(String cpSign) { this.cpSign = cpSign; }
    public void setUploadType(UploadType uploadType) { this.uploadType = uploadType; }

    public String getCpServerId() { return cpServerId; }
    public String getCpRoleId() { return cpRoleId; }
    public String getCpRoleName() { return cpRoleName; }
    public UploadType getUploadType() { return uploadType; }
}
