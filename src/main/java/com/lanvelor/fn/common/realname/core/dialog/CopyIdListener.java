package com.lanvelor.fn.common.realname.core.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lanvelor.fn.common.realname.core.RealNameConfig;

/**
 * 点击身份证格式提示: 把示例号码复制到剪贴板.
 */
class CopyIdListener implements View.OnClickListener {
    final RealNameDialog owner;

    CopyIdListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("id", RealNameConfig.getInstance().getConfig().idFormat.example));
        }
    }
}
