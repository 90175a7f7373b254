package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 防沉迷提醒: 在对话框中显示提示面板 (单按钮), 点击确认或 duration 毫秒后关闭.
 */
public class RealnameTip {
    private final Context context;
    private final String confirmText;
    private final String tipText;
    private final String countdownText;
    private final int duration;
    private Dialog dialog;

    private RealnameTip(Builder builder) {
        this.context = builder.context;
        this.confirmText = builder.confirmText;
        this.tipText = builder.tipText;
        this.countdownText = builder.countdownText;
        this.duration = builder.duration;
    }

    public void show() {
        ResourceUtil.init(context);
        RealNameTipDialog panel = new RealNameTipDialog(context) {
            @Override
            protected void onConfirmClick() {
                dismiss();
            }
        };
        panel.setState(1);
        panel.setTitle(countdownText);
        panel.setContent(tipText);
        ((TextView) panel.knownButton).setText(confirmText);
        dialog = createDialog(context, panel);
        dialog.show();
        if (duration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 把提示面板放入对话框, 宽度同实名对话框 (横屏 500dp, 竖屏 341dp, 不超出屏幕).
     */
    public static Dialog createDialog(Context context, RealNameTipDialog panel) {
        Dialog dialog = DialogFactory.create(context, null);
        dialog.setContentView(panel.getRootView());
        int width = ResourceUtil.dpToPx(ResourceUtil.isLandscape() ? 500.0F : 341.0F);
        width = Math.min(width, ResourceUtil.screenWidth - ResourceUtil.dpToPx(10.0F) * 2);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static class Builder {
        private Context context;
        private String confirmText = "";
        private String tipText = "";
        private String countdownText = "";
        private int duration;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setCountdownText(String countdownText) {
            this.countdownText = countdownText;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public RealnameTip build() {
            return new RealnameTip(this);
        }
    }
}
