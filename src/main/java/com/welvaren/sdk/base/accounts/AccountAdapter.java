/*
 * Builds the rows of the saved-account list straight from the controller's accounts list. Removals
 * the controller makes show up once it notifies or resets the adapter. Each row is a SlideView
 * holding a horizontal layout of icon, user name and relative update time. The row's position is
 * stored on its action panel for the controller's click handler.
 */
package com.welvaren.sdk.base.accounts;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.account.AccountRecord;
import com.welvaren.sdk.base.ui.SlideView;
import com.welvaren.sdk.base.ui.UiUtils;

class AccountAdapter extends BaseAdapter {
    final AccountListController controller;

    AccountAdapter(AccountListController controller) {
        super();
        this.controller = controller;
    }

    public int getCount() {
        return controller.accounts.size();
    }

    public Object getItem(int position) {
        return controller.accounts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: a new SlideView is created on every call. Rows whose state
        // is "1" get the constructor that takes the controller's slide width.
        SlideView slideView = (SlideView)convertView;
        AccountRecord record = (AccountRecord)controller.accounts.get(position);
        if ("1".equals(record.state)) {
            slideView = new SlideView(this.controller, this.controller.context, this.controller.slideWidth);
        } else {
            slideView = new SlideView(this.controller, this.controller.context);
        }



        LinearLayout linearLayout = new LinearLayout(this.controller.context);
        FrameLayout.LayoutParams linearLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        UiUtils.dp2px(48.0F));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        // The holder adds the icon, title and subtitle views into linearLayout and takes the
        // SlideView's action panel as its container.
        AccountViewHolder viewHolder = new AccountViewHolder(
                this.controller.context, slideView, linearLayout);


        // Read back by the controller's swipe-delete handler to find this row's record.
        viewHolder.position = position;


        slideView.addContent(linearLayout);
        slideView.setTag(viewHolder);
        // The record keeps a reference to its newest row, which is then forced closed.
        record.slideView = slideView;


        // 初始化默认是关闭的
        record.slideView.close();

        // 设置icon
        if ("1".equals(record.state)) {
            // State "1" shows the on icon and any other state the off icon. The 20dp width and
            // height set next replace the size that createLayoutParams produced.
            LinearLayout.LayoutParams layoutParams =
                    com.welvaren.sdk.base.ui.UiUtils.createLayoutParams(this.controller.iconOn,
                            com.welvaren.sdk.base.ui.UiUtils.dp2px(28.0F));
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            layoutParams.width = UiUtils.dp2px(20.0F);
            layoutParams.height = UiUtils.dp2px(20.0F);
            viewHolder.icon.setLayoutParams(layoutParams);
            viewHolder.icon.setBackgroundDrawable(this.controller.iconOn);


        } else {
            LinearLayout.LayoutParams layoutParams =
                    com.welvaren.sdk.base.ui.UiUtils.createLayoutParams(this.controller.iconOff,
                            com.welvaren.sdk.base.ui.UiUtils.dp2px(28.0F));
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            layoutParams.width = UiUtils.dp2px(20.0F);
            layoutParams.height = UiUtils.dp2px(20.0F);
            viewHolder.icon.setLayoutParams(layoutParams);
            viewHolder.icon.setBackgroundDrawable(this.controller.iconOff);
        }

        // 设置帐号
        ColorStateList colorStateList =
                com.welvaren.sdk.base.ui.UiUtils.createColorStateList(0xFF333333, 0xFFCCCCCC);
        viewHolder.title.setTextColor(colorStateList);
        viewHolder.title.setText(record.userName);

        // 设置更新时间
        viewHolder.subtitle.setText(AccountListController.formatTime(record.updateTime));

        // 设置展开面板
        viewHolder.container.setTag(Integer.valueOf(position));
        // Tapping the panel calls the controller's onClick, which reads the Integer tag to find
        // the record.
        viewHolder.container.setOnClickListener(controller);
        return slideView;
    }


}
