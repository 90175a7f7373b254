/*
 * Shows a list of payment amounts, one centered label per row, reusing rows through
 * TradeMoneyHolder. Items are cast to PayAmount, not to TradeMoney.
 */
package com.welvaren.sdk.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.widget.BaseListAdapter;
import com.welvaren.sdk.pay.model.PayAmount;

import java.util.List;

/**
 * list adapter showing the pay amounts
 *
 */
public class TradeMoneyAdapter extends BaseListAdapter {
    public TradeMoneyAdapter(Context context, List items) {
    	
    	super(context, items);
        
    }

    @Override
	public View getView(int pos, View convertView, ViewGroup parent) {
    	TradeMoneyHolder holder = null;
    	if (convertView == null) {
            holder = new TradeMoneyHolder(this, context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (TradeMoneyHolder) convertView.getTag();
        }

    	// Cleared on every bind so recycled rows carry nothing over.
    	holder.state = null;
        
        if (items != null && pos < items.size()) {
        	// Every item must be a PayAmount, or this cast throws ClassCastException.
        	PayAmount item = (PayAmount)(items.get(pos));
        	holder.label.setText(item.getLabel());
        }
        	
        return convertView;
    }
}
