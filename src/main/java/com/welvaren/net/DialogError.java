package com.welvaren.net;

/**
 * 网页对话框加载出错
 */
public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;

    public DialogError(String message) {
        super(message);
    }
}
