package com.welvaren.sdk.base.ui.picker;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.paylist.SkuPayListHelper;
import com.welvaren.sdk.base.ui.picker.widget.Sizes;

/**
 * 自由输入点数的输入框
 */
public class TextInputPicker extends SkuPayListHelper {
    private final LinearLayout container;
    private final WelvarenTradeInfo tradeInfo;
    private final EditText editText;

    public TextInputPicker(Context context, LinearLayout container, WelvarenTradeInfo tradeInfo) {
        this.container = container;
        this.tradeInfo = tradeInfo;
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Sizes.inputHeight));
        lp.topMargin = UiUtils.dp(10);
        editText.setLayoutParams(lp);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void show() {
        if (editText.getParent() == null)
            container.addView(editText);
    }

    @Override
    public String getAmount() {
        return editText.getText().toString().trim();
    }

    @Override
    public void setSelectedText(String text) {
        editText.setText(text);
    }

    @Override
    public boolean hideIfShowing() {
        return false;
    }

    /** 订单带有游戏商品(sku)时按sku下单 */
    @Override
    public boolean useSku() {
        return tradeInfo != null && !TextUtils.isEmpty(tradeInfo.sku);
    }
}
