/*
 * Back button on the login pages. It logs an analytics event chosen by
 * LoginManager.currentViewType (types 4 or 9; other types log nothing), then returns to a page
 * through loginManager.loginWithCache.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.base.util.LogUtil2;

/**
 * 返回按钮单击监听器
 *
 */
class BackClickListener implements View.OnClickListener {
    final LoginManager loginManager;
    BackClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(View v) {
        // 统计事件
        if (LoginManager.currentViewType == 4) {
            EventTracker.logEvent(LoginManager.context, "reg_06", "reg_select_click_back", "");
        } else if (LoginManager.currentViewType == 9) {
            EventTracker.logEvent(LoginManager.context, "pwd_04", "pwd_back_btn_clicked", "");
        }

        LogUtil2.info(LoginManager.TAG, "onClickBack");
        loginManager.loginWithCache();
    }

}
