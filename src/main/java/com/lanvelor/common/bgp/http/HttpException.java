/*
 * Exception carrying an HTTP-level error code and detail text; detail copies either the message or
 * the cause's message, and code stays 0 unless given.
 */
package com.lanvelor.common.bgp.http;

public class HttpException extends Exception {
	int code;
	String detail;

	public HttpException() {
		super();
	}

	public HttpException(int code, String msg) {
		super(msg);
		this.code = code;
		this.detail = msg;
	}
	
	public HttpException(Throwable t) {
		super(t);
		this.detail = t.getMessage();
	}
}
