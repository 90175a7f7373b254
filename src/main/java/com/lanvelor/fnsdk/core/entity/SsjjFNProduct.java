package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String productCount;
    public int rate;
    public String coinName;
    public String callbackInfo;
    public String uid;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;
}
