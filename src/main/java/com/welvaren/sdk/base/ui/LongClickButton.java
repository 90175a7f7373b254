/*
 * A Button that passes its long clicks to a LongClickDispatcher and also holds a
 * LongClickRepeater, a callback and a delay in package-visible fields, handing itself to both
 * helpers.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LongClickButton extends Button {
    LongClickRepeater repeater;
    LongClickCallback listener;
    long delay;
    
    public LongClickButton(Context context) {
        super(context);
        this.init();
    }
    
    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Runs from all three constructors, so the repeater and dispatcher exist before any callback
     * is set.
     */
    private void init() {
        this.repeater = new LongClickRepeater(this);
        this.setOnLongClickListener(new LongClickDispatcher(this));
    }
    
    public void setLongClickListener(LongClickCallback listener) {
        // Uses a default delay of 100.
        this.setLongClickListener(listener, 100);
    }
    
    public void setLongClickListener(LongClickCallback listener, long delay) {
        this.listener = listener;
        this.delay = delay;
    }
}
