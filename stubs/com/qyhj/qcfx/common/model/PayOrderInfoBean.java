// Stand-in for the channel SDK's (com.qyhj.qcfx) pay order, which can't be had here: it holds the
// order's values as given.
package com.qyhj.qcfx.common.model;

public class PayOrderInfoBean {

    public final String appId, cpServerId, cpServerName, cpRoleId, cpRoleName, cpGoodsName, cpGoodsId,
            cpGoodsDesc, cpOrderNumber, cpExtInfo, requestTime, orderMoney, cpSign;

    public PayOrderInfoBean(String appId, String cpServerId, String cpServerName, String cpRoleId,
                            String cpRoleName, String cpGoodsName, String cpGoodsId, String cpGoodsDesc,
                            String cpOrderNumber, String cpExtInfo, String requestTime, String orderMoney,
                            String cpSign) {
        this.appId = appId;
        this.cpServerId = cpServerId;
        this.cpServerName = cpServerName;
        this.cpRoleId = cpRoleId;
        this.cpRoleName = cpRoleName;
        this.cpGoodsName = cpGoodsName;
        this.cpGoodsId = cpGoodsId;
        this.cpGoodsDesc = cpGoodsDesc;
        this.cpOrderNumber = cpOrderNumber;
        this.cpExtInfo = cpExtInfo;
        this.requestTime = requestTime;
        this.orderMoney = orderMoney;
        this.cpSign = cpSign;
    }
}
