package com.welvaren.sdk.base.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 网页上下滑动时，把内容区上边距逐步移到-maxOffset(收起标题栏)或0(展开标题栏)
 */
class ScrollTask extends TimerTask {

    final ProgressWebView webView;

    ScrollTask(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (!webView.atEdge || webView.contentParams == null) {
            return;
        }
        int margin = webView.offset;
        if (webView.scrollingDown) {
            margin = Math.max(margin - 1, -webView.maxOffset);
        } else {
            margin = Math.min(margin + 1, 0);
        }
        webView.offset = margin;
        if (margin == 0 || margin == -webView.maxOffset) {
            webView.atEdge = false;
        }
        Message msg = webView.handler.obtainMessage();
        msg.arg1 = margin;
        webView.handler.sendMessage(msg);
    }
}
