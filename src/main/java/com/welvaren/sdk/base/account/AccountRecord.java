package com.welvaren.sdk.base.account;

import com.welvaren.sdk.base.ui.SlideView;

/**
 * 本地账号：账号表dn的一行，以及账号列表显示所用的数据
 */
public class AccountRecord {
    public long rowId;
    public String type;
    public String deviceId;
    public String extra;
    public String tag;
    public String mode;
    public String account;
    public String platform;
    public String userId;

    /** "1"为当前使用的账号 */
    public String state;
    public String userName;
    /** 最后使用时间，毫秒 */
    public String updateTime;
    public String token;
    public String uid;

    /** 列表中显示该账号的滑动条目 */
    public SlideView slideView;
}
