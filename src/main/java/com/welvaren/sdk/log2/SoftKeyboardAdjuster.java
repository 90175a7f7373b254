/*
 * Keeps a WebView usable while the soft keyboard is open. attach creates an instance that
 * registers a KeyboardLayoutListener on the WebView's view tree, so each layout pass calls
 * adjustForKeyboard. That method compares the content frame's visible height with the last one
 * seen and, on change, resizes and may scroll the WebView. The instance is held only by that
 * listener.
 */
package com.welvaren.sdk.log2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class SoftKeyboardAdjuster
{
    private WebView webView;
    private int lastVisibleHeight;
    private ViewGroup.LayoutParams layoutParams;

    private SoftKeyboardAdjuster(Activity activity, WebView webView)
    {
        this.webView = webView;
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        // The layout params are captured once and changed in place later, so the WebView must
        // already have params attached.
        this.layoutParams = webView.getLayoutParams();
    }

    final void adjustForKeyboard(Activity activity)
    {
        // Get the current visible height of the screen in this Activity (minus the space for the keyboard).
        int newVisibleHeight = visibleHeight(activity);

        // lastVisibleHeight starts at 0, so the first layout pass always counts as a change.
        if (newVisibleHeight != lastVisibleHeight)
        {
            // The WebView is set to the full root view height, not to the visible height.
            int webViewHeight = webView.getRootView().getHeight();

            this.layoutParams.height = webViewHeight;
            this.webView.requestLayout();

            if (AppUtils.isKeyboardShown(activity))
            {
                // With the keyboard up, the WebView scrolls down by the change in visible height:
                // going from 1800 to 1000 pixels scrolls 800.
                int differenceBetweenHeights = Math.abs(newVisibleHeight - lastVisibleHeight);

                this.webView.scrollBy(0, differenceBetweenHeights);
            }

            // Update the current visible height to newVisibleHeight.
            lastVisibleHeight = newVisibleHeight;
        }
    }

    public static void attach(Activity activity, WebView webView)
    {
        new SoftKeyboardAdjuster(activity, webView);
    }

    private int visibleHeight(Activity activity)
    {
        Rect frame = new Rect();

        // Expects the content view to be a FrameLayout. The result is bottom minus top of the
        // window's visible area.
        FrameLayout view = (FrameLayout) activity.findViewById(android.R.id.content);
        view.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }
}
