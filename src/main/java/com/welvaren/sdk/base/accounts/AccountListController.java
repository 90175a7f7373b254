/*
 * Lists the accounts held by a SessionManager in a ListViewCompat and handles actions on the rows.
 * The accounts list is shared with AccountAdapter and DeleteClickListener, which read and change
 * it directly. A tap on a row in state "1" logs in with that account, and a tap on any other row
 * asks for confirmation before deleting. A swipe deletes at once.
 */
package com.welvaren.sdk.base.accounts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import com.welvaren.sdk.SessionManager;
import com.welvaren.sdk.base.account.AccountRecord;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.ListViewCompat;
import com.welvaren.sdk.base.ui.SlideView;

import java.util.List;

public class AccountListController implements View.OnClickListener {
    Context context;
    List accounts;
    BaseAdapter adapter;
    ListViewCompat listView;
    SessionManager sessionManager;
    Drawable iconOn;
    Drawable iconOff;
    int slideWidth;

    private Dialog dialog;

    /**
     * 在listView中列出sessionManager保存的账号
     * @param slideWidth 列表条目的宽度
     */
    public AccountListController(Context context, ListViewCompat listView, SessionManager sessionManager, int slideWidth) {
        this.context = context;
        this.listView = listView;
        this.sessionManager = sessionManager;
        this.slideWidth = slideWidth;
        this.iconOn = DrawableLoader.load("point.png");
        this.iconOff = DrawableLoader.load("off.png");
        this.accounts = sessionManager.getAccounts();
        this.adapter = new AccountAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Turns a millisecond timestamp string into a relative age. Over a day gives whole days, over
     * an hour gives whole hours, and over ten minutes gives the minutes rounded down to a multiple
     * of ten; anything less gives "刚刚". For example, 25 minutes ago gives 1500000 / 600000 = 2,
     * shown as 20 minutes. Null, empty or "null" give "很久前". A non-numeric string makes parseLong
     * throw NumberFormatException, and a future time counts as "刚刚".
     */
    protected static String formatTime(String time) {
        if (time != null && !"".equals(time) && !"null".equals(time.trim())) {
            long temp = System.currentTimeMillis() - Long.parseLong(time);
            if (temp > 24 * 3600 * 1000) {
                return (int)(temp / (24 * 3600 * 1000)) + " 天前";
            } else if (temp > 3600 * 1000) {
                return (int)(temp / (3600 * 1000)) + " 小时前";
            } else if (temp > 60 * 10 * 1000) {
                return (int)(temp / (60 * 10 * 1000)) * 10 + " 分钟前";
            } else {
                return "刚刚";
            }
        }
        return "很久前";
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set by AccountAdapter.
        int position = ((Integer)v.getTag()).intValue();
        AccountRecord record = (AccountRecord)accounts.get(position);
        if ("1".equals(record.state)) {
            // 使用这个帐号登录
        	sessionManager.login(record.userName, record.token);
        } else {
            // 弹出确认删除对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("確認删除该帐号的登錄信息吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DeleteClickListener(this, record));
            builder.setNegativeButton("取消", new CancelClickListener(this));
            builder.create().show();
        }
    }

    /**
     * Finds the record through the position in the row's AccountViewHolder and deletes it from the
     * session store by name and uid. It then drops the record from the shared list and refreshes
     * the list view.
     */
    public void onSwipeDelete(SlideView slideView) {
        AccountViewHolder holder = (AccountViewHolder)slideView.getTag();
        int position = holder.position;
        AccountRecord record = (AccountRecord)accounts.get(position);
        // rm it here
        sessionManager.deleteAccount(record.userName, record.uid);
        accounts.remove(record);
        adapter.notifyDataSetChanged();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
