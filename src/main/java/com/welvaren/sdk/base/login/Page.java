package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * 登录窗口中的一页，记住上一页以便返回
 */
public interface Page {
    View getView();

    void setPreviousPage(Page page);

    Page getPreviousPage();
}
