/*
 * Shows a list of strings where each row displays the string as text and an image named after it.
 * getView builds or reuses rows through ImageItemHolder and then binds the item at the given
 * position.
 */
package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.widget.BaseListAdapter;

import java.util.List;

/**
 * list adapter showing an icon and a label per item
 *
 */
public class ImageListAdapter extends BaseListAdapter {
    public ImageListAdapter(Context context, List items) {
    	
    	super(context, items);
        
    }

    @Override
	public View getView(int pos, View convertView, ViewGroup parent) {
    	ImageItemHolder holder = null;
    	// A null convertView means the list has no row to recycle, so a new holder and view are
    	// built.
    	if (convertView == null) {
            holder = new ImageItemHolder(this, context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }

    	holder.state = null;
        
        // For a null list or an index past the end, the row keeps whatever it showed before.
        if (items != null && pos < items.size()) {
        	holder.label.setText((CharSequence) items.get(pos));
        	// Every item must be a String: for an item "coin", the drawable comes from "coin.png"
        	// through DrawableLoader.
        	holder.icon.setImageDrawable(DrawableLoader.load((String)items.get(pos)+".png"));
        }
        	
        return convertView;
    }
}
