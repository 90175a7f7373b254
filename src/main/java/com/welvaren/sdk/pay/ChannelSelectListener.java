/*
 * Forwards a list selection to the panel's countryPicker, using the adapter item at the chosen
 * position as the selected text.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.widget.OnItemSelectListener;

class ChannelSelectListener implements OnItemSelectListener {
    final RechargePanel payDialog;

    ChannelSelectListener(RechargePanel payDialog1) {
        this.payDialog = payDialog1;
    }

    @Override
    public void onItemSelect(int position) {
        payDialog.countryPicker.setSelectedItem((String) payDialog.countryAdapter.getItem(position));
    }
}
