package com.welvaren.sdk.base.ui.paylist;

import com.welvaren.sdk.base.ui.widget.ListPicker;

/**
 * 自由输入点数：订单带有游戏商品(sku)时可按sku下单
 */
public abstract class SkuPayListHelper extends ListPicker {
    public abstract boolean useSku();
}
