package com.welvaren.sdk.base.ui.paylist;

import com.welvaren.sdk.base.ui.widget.ListPicker;

/**
 * 从商品列表中选择：所选商品带有第三方商品ID
 */
public abstract class ProductPayListHelper extends ListPicker {
    public abstract String getProductId();
}
