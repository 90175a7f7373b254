/*
 * Plain holder for the payment, product and role fields of one trade. Every field is public and
 * mutable and starts from a literal default, so an unset field reads as an empty string or a
 * placeholder such as "0".
 */
package com.welvaren.net;

public class WelvarenTradeInfo {
	
	/**
	 * 货币类型
	 */
	public String currencyCode="";
	
	/**
	 * 商品编号
	 */
	public String sku = "";
	
	/**
	 *  公钥
	 */
	public String GWPublicKey = "";
	
	public String money="0";  //支付金额
	
	/**
	 * With no initializer this starts as false.
	 */
	public boolean isShowMC;
	
	/**
	 * ===========   CP 相关参数  =====
	 */
	
	public String cpOrderId ="123"; //CP 订单号
	
	public String serverId="0";
	
	public String callbackInfo="";      //计费程序的自定义字段
	
	
	
	public String card_id="";
	public String card_pwd="";
	
	/**
	 * 角色等级
	 */
	public String roleLevel = "";
	public String roleId = "";
	
	/**
	 * 商品基本信息
	 */
	public String productName = "";
	public String productDescription="0";
}
