package com.welvaren.sdk.base.ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.paylist.ProductPayListHelper;
import com.welvaren.sdk.base.ui.picker.widget.Sizes;
import com.welvaren.sdk.base.ui.widget.BaseListAdapter;
import com.welvaren.sdk.base.ui.widget.OnItemSelectListener;
import com.welvaren.sdk.pay.model.PayAmount;

/**
 * 下拉选择框：表单中显示所选文字，点击后在根布局上展开列表，点选一项后收起并回调
 * 所选项的标识(tag/id/key)只有一个，设置它不会触发文字监听
 */
public class OptionPicker extends ProductPayListHelper {
    private final BaseListAdapter adapter;
    private final LinearLayout container;
    private final FrameLayout overlayRoot;
    private final TextView inputView;
    private final ListView listView;
    private OnItemSelectListener itemListener;
    private String selectedTag = "";
    private int selectedPosition = 0;

    public OptionPicker(Context context, BaseListAdapter adapter, LinearLayout container, FrameLayout overlayRoot) {
        this.adapter = adapter;
        this.container = container;
        this.overlayRoot = overlayRoot;

        inputView = new TextView(context);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setPadding(UiUtils.dp(10), 0, UiUtils.dp(10), 0);
        inputView.setTextColor(0xFF1F1F1F);
        inputView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Sizes.inputHeight)));
        inputView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setListVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                setListVisibility(View.GONE);
                if (itemListener != null)
                    itemListener.onItemSelect(position);
            }
        });
    }

    @Override
    public void show() {
        if (inputView.getParent() == null)
            container.addView(inputView);
        if (listView.getParent() == null)
            overlayRoot.addView(listView);
    }

    @Override
    public boolean hideIfShowing() {
        if (listView.getVisibility() == View.VISIBLE) {
            setListVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            listView.bringToFront();
    }

    public void setInputLayoutParams(LinearLayout.LayoutParams params) {
        inputView.setLayoutParams(params);
    }

    public void setDropDownLayoutParams(FrameLayout.LayoutParams params) {
        listView.setLayoutParams(params);
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        this.itemListener = listener;
    }

    public void setOnTextChangedListener(TextWatcher watcher) {
        inputView.addTextChangedListener(watcher);
    }

    @Override
    public void setSelectedText(String text) {
        inputView.setText(text);
    }

    public void setSelectedItem(String text) {
        setSelectedText(text);
    }

    public String getSelectedText() {
        return inputView.getText().toString();
    }

    public String getValue() {
        return getSelectedText();
    }

    public void setSelectedTag(String tag) {
        selectedTag = tag == null ? "" : tag;
    }

    public void setSelectedId(String id) {
        setSelectedTag(id);
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public String getSelectedId() {
        return selectedTag;
    }

    public String getSelectedKey() {
        return selectedTag;
    }

    public String getTag() {
        return selectedTag;
    }

    /** 所选项为商品时取其点数，否则为所选文字 */
    @Override
    public String getAmount() {
        Object item = adapter.getItem(selectedPosition);
        return item instanceof PayAmount ? ((PayAmount) item).getPoints() : getSelectedText();
    }

    /** 所选项为商品时取其商品ID */
    @Override
    public String getProductId() {
        Object item = adapter.getItem(selectedPosition);
        return item instanceof PayAmount ? ((PayAmount) item).getProductId() : "";
    }
}
