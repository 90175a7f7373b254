/*
 * Forwards every global layout pass of the view tree it is registered on to
 * SoftKeyboardAdjuster.adjustForKeyboard, passing the activity captured at construction.
 */
package com.welvaren.sdk.log2;

import android.app.Activity;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SoftKeyboardAdjuster owner;
    final Activity activity;

    KeyboardLayoutListener(SoftKeyboardAdjuster owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        owner.adjustForKeyboard(activity);
    }
}
