/*
 * When an item is picked in the amount ListPicker, shows that item's name as the picker's selected
 * text; the adapter's items must be PayAmount objects and selectedIndex a valid position, or the
 * lookup or cast throws.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.adapter.TradeMoneyAdapter;
import com.welvaren.sdk.base.ui.widget.ListPicker;
import com.welvaren.sdk.base.ui.widget.OnItemSelectListener;
import com.welvaren.sdk.pay.model.PayAmount;

class PointAmountClickListener implements OnItemSelectListener {
	final RechargePanel outerPage;
	final ListPicker picker;
	final TradeMoneyAdapter itemsAdapter;

	PointAmountClickListener(RechargePanel instance, ListPicker pickerList, TradeMoneyAdapter amountAdapter) {
		outerPage = instance;
		picker = pickerList;
		itemsAdapter = amountAdapter;
	}

	@Override
	public void onItemSelect(int selectedIndex) {
		picker.setSelectedText(((PayAmount) itemsAdapter.getItem(selectedIndex)).getName());
	}

}
