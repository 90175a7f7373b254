package com.welvaren.net;

/**
 * 服务器返回的错误
 */
public class WelvarenException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WelvarenException(String message) {
        super(message);
    }
}
