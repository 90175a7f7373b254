package com.dorrolin.shihun.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 在UI线程上弹出引擎请求的对话框：1 普通提示框，2 输入框（结果交回引擎），3 退出确认。
 */
public class IcefireHandler extends Handler {
    public final static int HANDLER_SHOW_DIALOG = 1;
    public final static int HANDLER_SHOW_EDITBOX_DIALOG = 2;
    public final static int HANDLER_SHOW_EXIT_ALERT = 3;

    private WeakReference<GameApp> mActivity;

    public IcefireHandler(GameApp activity) {
        super(Looper.getMainLooper());
        this.mActivity = new WeakReference<GameApp>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case IcefireHandler.HANDLER_SHOW_DIALOG:
                showDialog(msg);
                break;
            case IcefireHandler.HANDLER_SHOW_EDITBOX_DIALOG:
                showEditBoxDialog(msg);
                break;
            case IcefireHandler.HANDLER_SHOW_EXIT_ALERT:
                showExitAlert();
                break;
            default:
                break;
        }
    }

    private void showDialog(Message msg) {
        GameApp theActivity = this.mActivity.get();
        DialogMessage dialogMessage = (DialogMessage) msg.obj;
        new AlertDialog.Builder(theActivity)
                .setTitle(dialogMessage.title)
                .setMessage(dialogMessage.message)
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showEditBoxDialog(Message msg) {
        final GameApp theActivity = this.mActivity.get();
        final EditBoxMessage editBoxMessage = (EditBoxMessage) msg.obj;
        final EditText editText = new EditText(theActivity);
        editText.setSingleLine(true);
        if (editBoxMessage.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editBoxMessage.maxLength)});
        }
        editText.setText(editBoxMessage.content);
        editText.setSelection(editText.getText().length());

        new AlertDialog.Builder(theActivity)
                .setTitle(editBoxMessage.title)
                .setView(editText)
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String text = editText.getText().toString();
                        final String subName = editBoxMessage.title;
                        theActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                GameJNILib.nativeSetEditTextDialogResult(text, subName);
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showExitAlert() {
        GameApp theActivity = this.mActivity.get();
        new AlertDialog.Builder(theActivity)
                .setTitle("退出遊戲")
                .setMessage("確定要退出遊戲嗎？")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameApp.terminateProcess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public static class DialogMessage {
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public static class EditBoxMessage {
        public String title;
        public String content;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }
}
