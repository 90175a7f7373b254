package com.welvaren.sdk.base.login;

/**
 * 登录窗口页面类型：1登录，2游客绑定列表，4注册，7登录并绑定，8注册并绑定，9找回密码，10邮件已发送
 */
class ViewType {
    static final int CHANGE_REGION = 11;
}
