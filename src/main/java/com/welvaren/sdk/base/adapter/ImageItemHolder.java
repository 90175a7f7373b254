/*
 * Builds, in code and without XML, one list row for ImageListAdapter: a horizontal LinearLayout
 * holding a padded ImageView with a TextView to its right. The adapter creates a holder only when
 * it has no recycled row, then fills icon and label through these fields for each position.
 */
package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.widget.style.Sizes;

class ImageItemHolder {
    final LinearLayout root;
    final ImageView icon;
    final TextView label;
    final ImageListAdapter adapter;
    
    /**
     * Reset to null on every bind by the adapter, so a recycled row never carries it over from an
     * earlier position.
     */
    UserInfo state = null;
    
    ImageItemHolder(final ImageListAdapter adapter, final Context context) {
    	this.adapter = adapter;
		this.state = null;
		
		this.root = new LinearLayout(context);
		this.root.setOrientation(LinearLayout.HORIZONTAL);
		// The row fills the list's width, and its height is Sizes.itemHeight converted from dp to
		// pixels.
		this.root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(Sizes.itemHeight)));
    	
    	ImageView imgView = new ImageView(context);
    	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(UiUtils.dp2px(62), UiUtils.dp2px(60));
		int psize = UiUtils.dp2px(3);
		int rpsize = UiUtils.dp2px(5);
		// The right padding is 5dp against 3dp on the other sides, so the gap before the label is
		// a little wider.
		imgView.setPadding(psize, psize, rpsize, psize);
		this.icon = imgView;
		this.icon.setLayoutParams(llp);
		this.root.addView(this.icon);
		
		TextView lbl = new TextView(context);
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		llp2.leftMargin = UiUtils.dp2px(15);
		
		lbl.setLayoutParams(llp2);
		// dp2px already returns pixels, so the unit must be COMPLEX_UNIT_PX; with sp the value
		// would be scaled a second time.
		lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp2px(16));
		lbl.setTextColor(0xFF1F1F1F);
		lbl.setText("");
		this.label = lbl;
		this.root.addView(this.label);
		
		// The adapter reads this tag back in getView and casts it to reuse the holder for a
		// recycled row.
		this.root.setTag(this);
    }
}
