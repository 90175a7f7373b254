package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 创建无标题、透明背景的对话框; 返回键交给 BackPressedCallback 处理 (为空时按默认处理).
 */
public class DialogFactory {

    public static Dialog create(Context context, final BackPressedCallback callback) {
        Dialog dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                if (callback != null) {
                    callback.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public interface BackPressedCallback {
        void onBackPressed();
    }
}
