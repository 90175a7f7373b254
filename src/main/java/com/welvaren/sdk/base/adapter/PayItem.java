/*
 * Plain holder for one payment option's strings, filled through setters and read back through
 * getters. PayItemAdapter shows only the title.
 */
package com.welvaren.sdk.base.adapter;

/**
 * 支付项
 * 
 */
public class PayItem {
	private String id;
	private String title;
	/**
	 * value, code and remark are also returned by getCurrency, getMinAmount and getMaxAmount, so
	 * each pair reads the same field. Amounts stay Strings and are not parsed here.
	 */
	private String value;

	private String code;
	private String remark;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getValue() {
		return value;
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	// Coda国家支付项：value为币种，code为最低金额，remark为最高金额
	public String getCurrency() {
		return value;
	}

	public String getMinAmount() {
		return code;
	}

	public String getMaxAmount() {
		return remark;
	}
}
