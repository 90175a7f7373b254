package com.lanvelor.common.bgp.http;

/**
 * HttpClient 的请求结果: 响应信息、HTTP 状态码和响应内容.
 */
public class PayInitCallback<T> {
	public int code;
	public String msg;
	public int httpCode;
	public T data;

	public static PayInitCallback<String> create(String msg, String body) {
		PayInitCallback<String> callback = new PayInitCallback<>();
		callback.msg = msg;
		callback.data = body;
		return callback;
	}
}
