package com.welvaren.sdk.base.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 登录窗口页面的框架：标题栏(titleBar/titleView)、头部(headerLayout)、内容区(contentLayout/contentView)
 */
public class BaseLoginView implements Page {
    protected int iconSize = 36;
    protected int titleHeight = 48;
    protected int verticalMargin = 16;
    protected int horizontalMargin = 24;

    protected LinearLayout rootView;
    protected LinearLayout titleBar;
    protected TextView titleView;
    protected LinearLayout headerLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout contentView;
    private Page previousPage;

    public BaseLoginView(Context context) {
        rootView = vertical(context);
        rootView.setPadding(UiUtils.scale(horizontalMargin), UiUtils.scale(verticalMargin),
                UiUtils.scale(horizontalMargin), UiUtils.scale(verticalMargin));
        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setMinimumHeight(UiUtils.scale(titleHeight));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22.0F));
        titleView.setTextColor(0xff572315);
        titleBar.addView(titleView);
        rootView.addView(titleBar);
        headerLayout = vertical(context);
        rootView.addView(headerLayout);
        contentLayout = vertical(context);
        rootView.addView(contentLayout);
        contentView = vertical(context);
        contentLayout.addView(contentView);
    }

    static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public View getView() {
        return rootView;
    }

    public void setPreviousPage(Page page) {
        previousPage = page;
    }

    public Page getPreviousPage() {
        return previousPage;
    }
}
