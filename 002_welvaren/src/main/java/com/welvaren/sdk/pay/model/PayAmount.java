package com.welvaren.sdk.pay.model;

/**
 * 第三方储值的商品：商品id、价格、名称
 */
public class PayAmount {
    public String productId;
    public String price;
    public String productName;

    public PayAmount(String productId, String price, String productName) {
        this.productId = productId;
        this.price = price;
        this.productName = productName;
    }
}
