package com.welvaren.sdk.base.login;

/**
 * 帐号登录/注册请求的参数，action：1登录，4注册，6手机注册，7登录并绑定，8注册并绑定
 */
public class LoginTag {
    public String name;
    public String psw;
    public int action;
    public String smsCode;
    public String game_user;
    public String need_bind;
    public String game_bind_suid;
    public String captchaId;
    public String captcha;

    public LoginTag() {
    }

    public LoginTag(LoginTag tag) {
        name = tag.name;
        psw = tag.psw;
        action = tag.action;
        smsCode = tag.smsCode;
        game_user = tag.game_user;
        need_bind = tag.need_bind;
        game_bind_suid = tag.game_bind_suid;
        captchaId = tag.captchaId;
        captcha = tag.captcha;
    }

    LoginTag(LoginManager manager) {
    }

    LoginTag(LoginManager manager, LoginTag tag) {
        this(tag);
    }
}
