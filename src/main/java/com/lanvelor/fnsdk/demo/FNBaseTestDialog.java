package com.lanvelor.fnsdk.demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * FN接口测试面板: 上方是子类的输入框, 下方按funcType分组, 每个接口一个按钮(tag为apiName, 文字为apiDescription)
 */
public abstract class FNBaseTestDialog {
    protected Context context;
    private Dialog mDialog;
    private LinearLayout mContent;

    public FNBaseTestDialog(Context ctx) {
        context = ctx;
    }

    protected abstract ArrayList<JSONObject> getApiList();

    protected abstract void setEditTextList();

    protected abstract View.OnClickListener getBtnClickListener();

    /**
     * 创建一个输入框加到面板上
     * @param hint 提示
     * @param textSize 字号(sp)
     * @param defValue 未输入时的取值
     */
    protected TestEditText getDialogEditText(String hint, int textSize, String defValue) {
        TestEditText edit = new TestEditText(context, defValue);
        edit.setHint(hint);
        edit.setTextSize(textSize);
        mContent.addView(edit);
        return edit;
    }

    public void show() {
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        setEditTextList();

        View.OnClickListener clickListener = getBtnClickListener();
        String group = null;
        for (JSONObject api : getApiList()) {
            String funcType = api.optString("funcType");
            if (!TextUtils.equals(group, funcType)) {
                group = funcType;
                TextView title = new TextView(context);
                title.setText(funcType);
                mContent.addView(title);
            }
            Button button = new Button(context);
            button.setText(api.optString("apiDescription"));
            button.setTag(api.optString("apiName"));
            button.setOnClickListener(clickListener);
            mContent.addView(button);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mContent);
        mDialog = new Dialog(context);
        mDialog.setTitle("FNSDK Test");
        mDialog.setContentView(scrollView);
        mDialog.show();
    }

    /**
     * 测试参数输入框, 没有输入时取默认值
     */
    public static class TestEditText extends EditText {
        private final String defValue;

        public TestEditText(Context context, String defValue) {
            super(context);
            this.defValue = defValue;
        }

        public String getValue() {
            String value = getText().toString().trim();
            return value.length() > 0 ? value : defValue;
        }
    }
}
