package com.welvaren.sdk.base.login;

/**
 * 公告页（登录窗口中只保留了字段）
 */
class NoticePage {
}
