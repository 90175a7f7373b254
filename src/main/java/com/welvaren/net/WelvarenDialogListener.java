package com.welvaren.net;

import android.os.Bundle;

/**
 * 登录/网页对话框的回调
 */
public interface WelvarenDialogListener {

    void onComplete(Bundle values);

    void onWelvarenException(WelvarenException e);

    void onError(DialogError e);

    void onCancel();
}
