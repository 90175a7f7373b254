/*
 * Builds one list row for LabelAdapter: a FrameLayout with a state-dependent background and a
 * single TextView at its left edge. The adapter keeps the holder as the root's tag and reuses it
 * when a row is recycled.
 */
package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.widget.style.Sizes;

class LabelHolder {
    final FrameLayout root;
    final TextView label;
    final LabelAdapter parent;
    
    /**
     * The adapter can reset this on each bind so recycled rows start empty.
     */
    UserInfo state = null;
    
    LabelHolder(final LabelAdapter adapter, final Context context) {
    	this.parent = adapter;
		this.state = null;
		
		this.root = new FrameLayout(context);
		this.root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(Sizes.itemHeight)));
		// createStateDrawable gets a fully transparent ColorDrawable (0) and an opaque one; which
		// one shows in which view state is decided in UiUtils.
		this.root.setBackgroundDrawable(UiUtils.createStateDrawable(new ColorDrawable(0), new ColorDrawable(0xFFEEEEEE)));
		
		TextView lbl = new TextView(context);
		FrameLayout.LayoutParams llp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// OR-ing LEFT with CENTER leaves the horizontal bits equal to LEFT, so the label sits at
		// the left and is centered vertically.
		llp2.gravity = Gravity.LEFT | Gravity.CENTER;
		llp2.leftMargin = UiUtils.dp2px(15);
		lbl.setLayoutParams(llp2);
		// The value is already in pixels from dp2px, hence COMPLEX_UNIT_PX.
		lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp2px(16));
		lbl.setTextColor(0xFF1F1F1F);
		lbl.setText("");
		this.label = lbl;
		this.root.addView(this.label);
		
		// Tagging the root lets the adapter cast getTag() back to this holder.
		this.root.setTag(this);
    }
}
