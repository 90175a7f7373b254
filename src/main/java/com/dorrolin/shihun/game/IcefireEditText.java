package com.dorrolin.shihun.game;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法桥接：把输入法输入的文字和删除操作在游戏线程上交给引擎。
 */
public class IcefireEditText extends EditText {
    private String mText = "";

    public IcefireEditText(Context context) {
        super(context);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String newText = s.toString();
                int nPrefix = 0;
                int nMax = Math.min(newText.length(), mText.length());
                while (nPrefix < nMax && newText.charAt(nPrefix) == mText.charAt(nPrefix)) {
                    ++nPrefix;
                }
                int nModified = nPrefix - mText.length();
                for (; nModified < 0; ++nModified) {
                    GameApp.mView.gameThreadQueueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GameThread.handleDeleteBackward();
                        }
                    });
                }
                if (newText.length() > nPrefix) {
                    final String insertText = newText.substring(nPrefix);
                    GameApp.mView.gameThreadQueueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GameThread.handleInsertText(insertText);
                        }
                    });
                }
                mText = newText;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：收起输入法，把焦点还给游戏视图
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            GameApp.mView.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
