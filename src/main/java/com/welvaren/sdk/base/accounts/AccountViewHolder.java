/*
 * Creates the views of one account row and keeps references to them for AccountAdapter. An icon
 * wrapped in a padded container, a title and a subtitle are appended to the given layout in that
 * order.
 */
package com.welvaren.sdk.base.accounts;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.SlideView;
import com.welvaren.sdk.base.ui.UiUtils;

class AccountViewHolder {
    public ViewGroup container;
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    /**
     * Row index, filled in by AccountAdapter after construction.
     */
    public int position;

    AccountViewHolder(Context context, SlideView slideview,
                      LinearLayout linearLayout) {
        container = slideview.getActionPanel();

        // 初始化icon view
        icon = new ImageView(context);
        LinearLayout iconContainer = new LinearLayout(context);
        iconContainer.setPadding(com.welvaren.sdk.base.ui.UiUtils.dp2px(20.0F), 0, 0, 0);
        iconContainer.addView(icon);
        linearLayout.addView(iconContainer);

        // 初始化内容boy view, 包括title和subtitle
        title = new TextView(context);
        // Sizes are given in pixels converted from dp, so the text follows screen density but
        // ignores the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp2px(20.0F));
        title.setTextColor(0xFF333333);
        title.setPadding(UiUtils.dp2px(20.0F), 0, 0, 0);
        linearLayout.addView(title);

        subtitle = new TextView(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp2px(12.0F));
        subtitle.setTextColor(0xFFCCCCCC);
        subtitle.setPadding(UiUtils.dp2px(20.0F), 0, 0, 0);
        linearLayout.addView(subtitle);
    }
}
