/*
 * Handles the HTTP response of an automatic login request for a saved user. Both callbacks first
 * run the AuthRequestCallback versions and log the result, then stop if the request was cancelled.
 * A non-blank success body is parsed by DataRequest into a code and content. Code 0 hands the
 * parsed content to loginManager.validateLoginResult, and other codes report failure through
 * onAutoLoginFailed. Work then splits on needShowAutoDialog: the dialog branch is skipped while
 * loginManager.isErrorShown is set and calls cancelAutoLogin first, while the plain branch hides
 * loading first and always passes true as the dialog flag.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log.SdkLog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * 自动登录请求回调
 *
 */
class AutoLoginCallback extends AuthRequestCallback {
    final LoginManager loginManager;
    /**
     * Selects the dialog branch (guarded by isErrorShown, preceded by cancelAutoLogin) or the
     * plain branch (hideLoading first) for every outcome.
     */
    final boolean needShowAutoDialog;
    /**
     * The account being logged in; it is passed back to onAutoLoginFailed, and code 1001 checks it
     * with isTmpAccount.
     */
    final UserInfo user;
    AutoLoginCallback(LoginManager loginManager, boolean needShowAutoDialog, UserInfo user) {
        this.loginManager = loginManager;
        this.needShowAutoDialog = needShowAutoDialog;
        this.user = user;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        SdkLog.error("登陆失败,error:"+error.toString()+",msg:"+msg);

        log("auto", error, msg);

        // A cancelled request changes no UI; the check comes after logging, so the failure is
        // still written to the log.
        if (hasCancel()) {
            return;
        }

        if (needShowAutoDialog) {
            // If isErrorShown is already set, the failure is dropped here and nothing else is
            // reported.
            if (!loginManager.isErrorShown) {
                loginManager.cancelAutoLogin();
                loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
            }
        } else {
            loginManager.hideLoading();
            // The dialog flag passed here is true, not needShowAutoDialog, which is false on this
            // path.
            loginManager.onAutoLoginFailed(user, true, loginManager.loginFailedMessage);
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);

        log("auto", response);

        SdkLog.info("auto long success:"+response);

        if (hasCancel()) {
            return;
        }

        String result = (String) response.result;
        // An empty or blank body shows a toast, then in the dialog branch gets the same handling
        // as onFailure; the plain branch only hides loading and reports nothing.
        if (StringUtil.isBlank(result)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.get("獲取數據錯誤，請檢查網絡！\n"));
            if (needShowAutoDialog) {
                if (!loginManager.isErrorShown) {
                    loginManager.cancelAutoLogin();
                    loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
                }
            } else {
                loginManager.hideLoading();
            }
        } else {

            // DataRequest leaves code at -1 and content null when the body is not JSON or has no
            // code or error_code key, so such bodies reach the default case.
            DataRequest data = new DataRequest(loginManager, result);
            int code = data.code;
            String content = data.content;

            SdkLog.error("login requestData,code:"+code+",content:"+content);

            if (needShowAutoDialog) {
                if (!loginManager.isErrorShown) {
                    loginManager.cancelAutoLogin();
                    switch (code) {
                        case 0:
                            // If content is not a JSON object, validateLoginResult still receives
                            // a null object, and the failure is then reported with the generic
                            // loginFailedMessage.
                            try {
                                JSONObject obj = new JSONObject(content);
                                loginManager.validateLoginResult(3, obj, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loginManager.validateLoginResult(3, (JSONObject)null, null);
                                loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
                            }
                            break;

                        case 1001:
                            // For code 1001 with a temporary account and showAllLoginTypes off,
                            // the binding for user.accessToken is removed instead of reporting a
                            // failure; otherwise the response content text is shown.
                            if ((!LoginManager.showAllLoginTypes) && user.isTmpAccount()) {
                                loginManager.removeBind(user.accessToken);
                            } else {
                                loginManager.onAutoLoginFailed(user, needShowAutoDialog, content);
                            }
                            break;

                        default:
                            loginManager.onAutoLoginFailed(user, needShowAutoDialog, content);
                            break;
                    }
                }
            } else {
                loginManager.hideLoading();
                switch (code) {
                    case 0:
                        try {
                            JSONObject obj = new JSONObject(content);
                            loginManager.validateLoginResult(3, obj, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginManager.validateLoginResult(3, (JSONObject)null, null);
                            loginManager.onAutoLoginFailed(user, true, loginManager.loginFailedMessage);
                        }
                        break;

                    // Without the dialog, 1001 gets no special handling and reports content
                    // exactly like the default case.
                    case 1001:
                        loginManager.onAutoLoginFailed(user, true, content);
                        break;

                    default:
                        loginManager.onAutoLoginFailed(user, true, content);
                        break;
                }
            }
        }
    }
}
