/*
 * Dialog button that opens the customer service page through ShareAndLike.showLikePage and then
 * dismisses the dialog; LoginManager.context must be an Activity, or the cast throws.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.social.fb.ShareAndLike;

/**
 * 打开客服主页
 */
class LikeClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    LikeClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareAndLike.showLikePage((Activity) LoginManager.context, StringResources.get("客服"));
        dialog.dismiss();
    }

}
