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

    public String getProductId() {
        return productId;
    }

    /** 价格，即所需点数 */
    public String getPoints() {
        return price;
    }

    public String getName() {
        return productName;
    }

    /** 选择框中显示的文字 */
    public String getDisplayText() {
        return productName;
    }

    /** 下拉列表中显示的文字 */
    public String getLabel() {
        return productName;
    }
}
