/*
 * Wraps a FrameLayout root that subclasses fill with their own children. The root's tag points
 * back to the owning BaseView, so code holding only the Android view can reach this object.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseView {

    private Context context;
    private Object tag = null;

    private BaseView parent = null;

    /**
     * Created once in the constructor; getContainer always returns this same layout.
     */
    final FrameLayout root;

    BaseView(Context context) {
        this.context = context;

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;

        root = frameLayout;
        root.setTag(this);
    }

    ViewGroup getContainer() {
        return root;
    }
}
