package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.welvaren.sdk.base.ui.widget.BaseListAdapter;
import java.util.List;

/**
 * list adapter showing a text label per item
 *
 */
public class LabelAdapter extends BaseListAdapter {
    public LabelAdapter(Context context, List items) {
    	super(context, items);
    }

    @Override
	public View getView(int pos, View convertView, ViewGroup parent) {
    	LabelHolder holder = null;
    	if (convertView == null) {
            holder = new LabelHolder(this, context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }

    	holder.state = null;

        if (items != null && pos < items.size()) {
        	holder.label.setText((CharSequence) items.get(pos));
        }

        return convertView;
    }
}
