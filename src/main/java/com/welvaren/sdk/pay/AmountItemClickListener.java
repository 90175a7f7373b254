/*
 * Copies the name of the amount chosen in a TradeMoneyAdapter list into the panel's payListHelper
 * as its selected text.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.adapter.TradeMoneyAdapter;
import com.welvaren.sdk.base.ui.widget.OnItemSelectListener;
import com.welvaren.sdk.pay.model.PayAmount;

class AmountItemClickListener
    implements OnItemSelectListener {

    final RechargePanel panel;
    final TradeMoneyAdapter amountAdapter;

    AmountItemClickListener(RechargePanel rechargepanel, TradeMoneyAdapter trademoneyadapter) {
        this.panel = rechargepanel;
        amountAdapter = trademoneyadapter;
    }

    @Override
    public void onItemSelect(int i) {
        // The adapter item at position i is cast to PayAmount, so any other item type throws
        // ClassCastException.
        panel.payListHelper.setSelectedText(((PayAmount)amountAdapter.getItem(i)).getName());
    }
}
