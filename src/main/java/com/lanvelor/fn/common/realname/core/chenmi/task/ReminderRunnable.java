/*
 * Posted to the UI thread by showToast. It builds and shows the ten-minute warning dialog with the
 * given tip text, a fixed countdown line and a duration of 5000.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.dialog.RealnameTip;

class ReminderRunnable implements Runnable{

    final ChenMiTask task;
    final Context context;
    final String tip;

    ReminderRunnable(ChenMiTask task, Context context, String tip){
        this.task = task;
        this.context = context;
        this.tip = tip;
    }

    @Override
    public void run() {
        new RealnameTip.Builder()
                .setContext(this.context)
                .setConfirmText("知道了")
                .setTipText(tip)
                .setCountdownText("还有10分钟即将下线")
                .setDuration(5000)
                .build().show();
    }
}
