package com.welvaren.sdk.base.ui.widget;

/**
 * 金额选择控件：显示在表单中，给出所选或输入的金额
 */
public abstract class ListPicker {

    /** 把控件加入表单 */
    public abstract void show();

    /** 所选或输入的金额 */
    public abstract String getAmount();

    public abstract void setSelectedText(String text);

    /** 下拉列表展开时收起并返回true */
    public abstract boolean hideIfShowing();
}
