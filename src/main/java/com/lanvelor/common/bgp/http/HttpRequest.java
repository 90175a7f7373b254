/*
 * Immutable-style request description built through its nested Builder, which requires a URL and
 * upper-cases the method; HttpClient reads every field.
 */
package com.lanvelor.common.bgp.http;

import java.util.Map;

public class HttpRequest {
	public String url;
	public String method;
	public Map<String, String> params;
	public Map<String, String> headers;
	
	String proxyHost;
	int proxyPort = -1;
	public Map<String, String> files;

	/**
	 * Maps are stored by reference, so later changes to a builder's map show up in the request.
	 */
	private HttpRequest(Builder builder) {
		this.url = builder.url;
		this.method = builder.method;
		this.proxyHost = builder.proxyHost;
		// The builder's int port starts at 0, so this replaces the -1 initializer with 0 unless
		// the builder was given another value.
		this.proxyPort = builder.proxyPort;
		this.headers = builder.headers;
		this.params = builder.params;
		this.files = builder.files;
	}

	public static class Builder {
		private String url;
		private String method;
		private String proxyHost;
		private int proxyPort;
		private Map<String, String> headers;
		private Map<String, String> params;
		private Map<String, String> files;

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public HttpRequest build() {
			if(this.url == null)
				throw new IllegalStateException("url == null");
			return new HttpRequest(this);
		}

		public Builder setMethod(String method) {
			this.method = method.toUpperCase();
			return this;
		}
	}
}
