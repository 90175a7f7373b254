/*
 * Posted to pageContainer, so run executes on that view's thread without starting a new thread.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * 切换页面线程
 *
 */
class SwitchPageThread extends Thread {
    final SwitchPageAnimationListener listener;
    SwitchPageThread(SwitchPageAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.viewCur.setVisibility(View.GONE);
        // viewNext's tag must be a Page, or the cast throws.
        Page tag = (Page)listener.viewNext.getTag();
        listener.loginManager.showPage(tag);
    }
}
