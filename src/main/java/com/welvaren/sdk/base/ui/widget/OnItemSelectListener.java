package com.welvaren.sdk.base.ui.widget;

/**
 * 下拉列表选中某项时回调
 */
public interface OnItemSelectListener {
    void onItemSelect(int position);
}
