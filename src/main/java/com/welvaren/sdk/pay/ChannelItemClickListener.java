/*
 * When a channel item is selected, copies that item's id and then its title from the panel's
 * paymentAdapter into payPicker.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.adapter.PayItem;
import com.welvaren.sdk.base.ui.widget.OnItemSelectListener;

class ChannelItemClickListener
    implements OnItemSelectListener {

    final RechargePanel panel;

    ChannelItemClickListener(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    @Override
    public void onItemSelect(int i) {
        // The id is set before the title, so anything reacting to the title change finds the new
        // id.
        panel.payPicker.setSelectedId(((PayItem) panel.paymentAdapter.getItem(i)).getId());
        panel.payPicker.setSelectedText(((PayItem) panel.paymentAdapter.getItem(i)).getTitle());
    }
}
