package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * SDK对话框：无标题、透明背景、全屏，内容由调用方setContentView
 */
public class DialogFactory {

    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    public static Dialog createDialog(Context context) {
        return create(context);
    }

    /**
     * @param animStyle 窗口动画的style名
     * @param packageName style所在的包，如"android"
     */
    public static Dialog createDialog(Context context, String animStyle, String packageName) {
        Dialog dialog = create(context);
        int id = context.getResources().getIdentifier(animStyle, "style", packageName);
        if (id != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(id);
        }
        return dialog;
    }
}
