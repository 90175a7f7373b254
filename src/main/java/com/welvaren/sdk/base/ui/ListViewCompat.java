/*
 * Routes the touches on a list to the swipe row under the finger. On a press it looks up the row's
 * AccountRecord and remembers that record's SlideView. While one is remembered, it passes each
 * event to that view before the normal ListView handling runs.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.welvaren.sdk.base.account.AccountRecord;

public class ListViewCompat extends ListView {
    private SlideView slideView;
    private boolean swiping = false;

    public ListViewCompat(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public ListViewCompat(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int)ev.getX();
                int y = (int)ev.getY();
                int position = pointToPosition(x, y);
                // A press that lands outside any row leaves slideView unchanged, so the row
                // touched before keeps receiving the events.
                if (position != INVALID_POSITION) {
                    // The cast requires every adapter item to be an AccountRecord.
                    AccountRecord data = (AccountRecord) getItemAtPosition(position);
                    slideView = data.slideView;
                }
                break;
        }
        if (slideView != null) {
            slideView.handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
}
