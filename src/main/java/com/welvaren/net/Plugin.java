package com.welvaren.net;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 海外SDK的悬浮按钮：登录后显示在游戏界面左侧，记下当前角色等级
 */
public class Plugin {

    private static Plugin instance;

    private View floatView;

    private int level;

    private Plugin() {
    }

    public static synchronized Plugin getInstance() {
        if (instance == null) {
            instance = new Plugin();
        }
        return instance;
    }

    /** 显示悬浮按钮（每个Activity只加一次），level为角色等级 */
    public void show(Activity activity, int level) {
        this.level = level;
        if (activity == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (floatView != null && floatView.getParent() == root) {
            floatView.setVisibility(View.VISIBLE);
            return;
        }
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.argb(160, 0, 0, 0));
        floatView = new View(activity);
        floatView.setBackground(bg);
        root.addView(floatView, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }
}
