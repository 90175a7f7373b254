package com.welvaren.sdk.thirdpay;

import com.welvaren.sdk.pay.PayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方储值：储值配置下发的商品列表，及储值界面的显示选项
 */
public class ThirdPayManager {
    private static ThirdPayManager instance;
    private List thirdPayProducts = new ArrayList();

    public static ThirdPayManager getInstance() {
        if (instance == null) {
            instance = new ThirdPayManager();
        }
        return instance;
    }

    public void setThirdPayProducts(List products) {
        thirdPayProducts = products;
    }

    /** 储值商品列表(PayAmount) */
    public List getAmountList() {
        return thirdPayProducts;
    }

    /** 后台未开启第三方储值(show_3rd_party_pay)时隐藏第三方渠道 */
    public boolean isThirdPayHidden() {
        return !PayConfig.isConfigured;
    }

    /** 储值界面底部的提示文字，空则不显示 */
    public String getHintText() {
        return "";
    }

    /** 储值结果页是否隐藏返回按钮 */
    public boolean hideBackOnResult() {
        return false;
    }

    /** 打开MyCard网页后是否关闭储值界面 */
    public boolean shouldDismissAfterPay() {
        return false;
    }

    /** 打开第三方支付网页后是否关闭储值界面 */
    public boolean shouldDismissDialog() {
        return false;
    }
}
