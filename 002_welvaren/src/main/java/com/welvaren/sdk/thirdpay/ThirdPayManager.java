package com.welvaren.sdk.thirdpay;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方储值：储值配置下发的商品列表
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
}
