/*
 * Finishes a page transition. When the animation ends, a SwitchPageThread is posted to
 * pageContainer; it hides viewCur and shows viewNext's page. Posting defers that work until the
 * animation callback has returned.
 */
package com.welvaren.sdk.base.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * 切换页面动画回调
 *
 */
class SwitchPageAnimationListener implements Animation.AnimationListener {
    final LoginManager loginManager;
    final View viewCur;
    final View viewNext;
    SwitchPageAnimationListener(LoginManager loginManager, View viewCur, View viewNext) {
        this.loginManager = loginManager;
        this.viewCur = viewCur;
        this.viewNext = viewNext;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loginManager.pageContainer.post(new SwitchPageThread(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
