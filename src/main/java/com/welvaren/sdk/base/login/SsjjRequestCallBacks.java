package com.welvaren.sdk.base.login;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.log.SdkLog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 帐号登录、注册、第三方登录请求的结果：{code, content}，code 0时content为用户数据；
 * 1002帐号或密码错误，1005需要图形验证码（content为验证码id），其它为错误提示
 */
class SsjjRequestCallBacks extends AuthRequestCallback<String> {
    static final int CODE_SUCCESS = 0;
    static final int CODE_PASSWORD_ERROR = 1002;
    static final int CODE_NEED_CAPTCHA = 1005;

    final LoginTag tag;

    SsjjRequestCallBacks(LoginTag tag) {
        this.tag = tag;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        log("login", error, msg);
        if (hasCancel()) {
            return;
        }
        LoginManager manager = LoginManager.getInstance();
        manager.hideLoading();
        MessageUtil.showShortToast(LoginManager.context, StringResources.get("網絡異常，請檢查網絡!"));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        log("login", responseInfo);
        if (hasCancel()) {
            return;
        }
        LoginManager manager = LoginManager.getInstance();
        DataRequest data = new DataRequest(manager, responseInfo.result);
        if (data.code == CODE_SUCCESS) {
            try {
                manager.validateLoginResult(tag.action, new JSONObject(data.content), null);
                return;
            } catch (Exception e) {
                SdkLog.error("login result: " + e);
            }
        }
        manager.hideLoading();
        if (data.code == CODE_PASSWORD_ERROR) {
            manager.showPasswordError(data.content);
        } else if (data.code == CODE_NEED_CAPTCHA) {
            LoginTag captchaTag = new LoginTag(tag);
            captchaTag.captchaId = data.content;
            manager.captchaDialog = new CaptchaDialog(LoginManager.context, captchaTag,
                    new CaptchaSubmitHandler(manager));
            manager.captchaDialog.show();
        } else {
            MessageUtil.showShortToast(LoginManager.context,
                    data.content != null ? data.content : manager.loginFailedMessage);
        }
    }
}
