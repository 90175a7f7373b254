/*
 * Holds an amount string and its id. Only the amount has a getter, and toString prints both
 * fields.
 */
package com.welvaren.sdk.base.adapter;

public class TradeMoney {

    private String amountId;
    private String amount;

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "WelvarenTradeMoney{" +
                "amount_id='" + amountId + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }

}
