/*
 * Names text charsets by their Java charset string for readers such as FileUtils2.readTextFile.
 */
package com.welvaren.sdk.log2;

/**
 * 
 * <对文件编码类型的枚举>
 * 
 */
public enum TextEncoding {
	// 字节数组转字符串编码
	UTF_8("utf-8"),
	GBK("gbk");

	private String charsetName;

	TextEncoding(String charsetName) {
		this.charsetName = charsetName;
	}

	public String getCharsetName() {
		return charsetName;
	}

}
