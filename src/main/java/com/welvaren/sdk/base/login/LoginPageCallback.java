package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;

import java.util.ArrayList;

/**
 * 登录页（LoginView）上的操作
 */
interface LoginPageCallback {
    void onLongClickTitle();

    void onClickTitleLogin();

    void onLongClickTitleReg();

    void onClickTitleReg();

    void onLongClickIconUser();

    void onLongClickIconPsw();

    void onClickFBSubmit(LoginView view, int type);

    void onClickTemp(LoginView view);

    void onClickVKSubmit(LoginView view, int type);

    void onClickGSubmit(LoginView view, int type);

    void onClickAppleSubmit(LoginView view, int type);

    void onLongClickSubmit();

    void onClickSubmit(LoginView view, int type, String username, String password);

    void onClickReg(LoginView view);

    ArrayList onGetUserList(LoginView view);

    void onEnterMailBox(LoginView view, String username, int loginType);

    void onDeleteUser(LoginView view, UserInfo userInfo);

    void onLongClickTemp();

    void onClickUser(LoginView view, UserInfo userInfo);
}
