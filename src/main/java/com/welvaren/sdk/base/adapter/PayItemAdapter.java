/*
 * Shows a list of PayItem objects, one title per row. getView builds a PayItemHolder only when
 * there is no recycled row, otherwise it takes the holder from the row's tag, and then binds the
 * item at that position.
 */
package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.widget.BaseListAdapter;

import java.util.List;

/**
 * list adapter showing the pay items
 *
 */
public class PayItemAdapter extends BaseListAdapter {
    public PayItemAdapter(Context context, List items) {
    	
    	super(context, items);
        
    }

    @Override
	public View getView(int pos, View convertView, ViewGroup parent) {
    	PayItemHolder holder = null;
    	if (convertView == null) {
            holder = new PayItemHolder(this, context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (PayItemHolder) convertView.getTag();
        }

    	// Cleared on each bind so a reused row keeps nothing from its previous item.
    	holder.state = null;
        
        if (items != null && pos < items.size()) {
        	// The cast assumes every item is a PayItem; any other type throws ClassCastException
        	// here.
        	PayItem item = (PayItem)(items.get(pos));
        	holder.label.setText(item.getTitle());
        }
        	
        return convertView;
    }
}
