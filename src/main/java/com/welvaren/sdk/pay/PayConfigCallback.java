/*
 * Parses the pay configuration response and writes it into PayConfig's static fields and into the
 * manager. This covers the area code and limit flag, recommended prices, and the payssion method
 * list with each method's currency, limits and prices. It also covers the in-app product name,
 * minimum platform money, third-party visibility and third-party products. Parsing runs top to
 * bottom with no rollback, so a missing required key stops it partway and keeps whatever was
 * applied before that point. Nothing changes when code is not "0" or content is empty.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.adapter.PayItem;
import com.welvaren.sdk.log2.DebugLog;

import com.welvaren.sdk.pay.model.PayAmount;
import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PayConfigCallback extends RequestCallBack {
    final PayConfig manager;

    PayConfigCallback(PayConfig paramManager) {
        this.manager = paramManager;
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // A failed request is only logged, and the existing configuration is left as it was.
        DebugLog.logDebug("getPayConfig error :" + str);
    }

    @Override
    public void onSuccess(ResponseInfo httpResponse) {
        String response = (String) httpResponse.result;
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if ("0".equals(code)) {
                if (!"".equals(json.getString("content"))) {
                    JSONObject content = new JSONObject(json.getString("content"));
                    String area_code;
                    boolean isCloseCriterionLimit;
                    // close_area_limit is optional and defaults to false. area_code is required,
                    // and its absence ends parsing here.
                    if (content.has("close_area_limit")) {
                        isCloseCriterionLimit = content.getBoolean("close_area_limit");
                    } else {
                        isCloseCriterionLimit = false;
                    }
                    area_code = content.getString("area_code");
                    // applyAreaCode runs before any list is parsed, so it takes effect even if
                    // later keys are missing.
                    this.manager.applyAreaCode(area_code, isCloseCriterionLimit);
                    DebugLog.logInfo("is_close_area_limit:" + isCloseCriterionLimit + ",area_code:" + area_code);
                    JSONArray jsonArray;
                    if (content.has("recommend_product_list")) {
                        jsonArray = content.getJSONArray("recommend_product_list");
                        // productList is replaced, not merged, and entries without a price are
                        // skipped; for example [{price:"1"},{}] gives ["1"].
                        PayConfig.productList = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject product = jsonArray.getJSONObject(i);
                            if (product.has("price")) {
                                PayConfig.productList.add(product.getString("price"));
                            }
                        }
                    }
                    // pay_list is required. getString returns an object's JSON text, so either a
                    // nested object or a JSON-encoded string is accepted.
                    JSONObject payList = new JSONObject(content.getString("pay_list"));
                    DebugLog.logInfo("pay_list:" + payList.toString());
                    if (payList.has("payssion")) {
                        JSONObject payssion = new JSONObject(payList.getString("payssion"));
                        JSONObject pmProductList = null;
                        // pm_product_list is optional; without it, methods are listed with no
                        // currency, limits or prices.
                        if (payssion.has("pm_product_list")) {
                            pmProductList = payssion.getJSONObject("pm_product_list");
                        }
                        if (payssion.has("pm_list")) {
                            JSONObject pmList = payssion.getJSONObject("pm_list");
                            int j = 0;
                            Iterator iterator = pmList.keys();
                            while (iterator.hasNext()) {
                                String methodId = iterator.next().toString();
                                // Empty ids and the ids qiwi and yamoney are left out. Every other
                                // key of pm_list becomes a PayItem titled with its value.
                                if ((methodId != null) && (!"".equals(methodId)) && (!"qiwi".equals(methodId)) && (!"yamoney".equals(methodId))) {
                                    PayItem payItem = new PayItem();
                                    payItem.setId(methodId);
                                    payItem.setTitle(pmList.getString(methodId));
                                    j++;
                                    // cachedList is appended to and not cleared here, so items
                                    // accumulate across successful calls.
                                    PayConfig.cachedList.add(payItem);
                                    if ((pmProductList != null) && (pmProductList.has(methodId))) {
                                        // Each per-method setting is stored under the method id:
                                        // currency_code in currencyMap, min_money in extraMap and
                                        // max_money in paymentMap.
                                        JSONObject methodConfig = pmProductList.getJSONObject(methodId);
                                        if (methodConfig.has("currency_code")) {
                                            String currencyCode = methodConfig.getString("currency_code");
                                            PayConfig.currencyMap.put(methodId, currencyCode);
                                        }
                                        if (methodConfig.has("min_money")) {
                                            String minMoney = methodConfig.getString("min_money");
                                            PayConfig.extraMap.put(methodId, minMoney);
                                        }
                                        if (methodConfig.has("max_money")) {
                                            String maxMoney = methodConfig.getString("max_money");
                                            PayConfig.paymentMap.put(methodId, maxMoney);
                                        }
                                        if (methodConfig.has("product_list")) {
                                            JSONArray priceArray = methodConfig.getJSONArray("product_list");
                                            // priceList gets a fresh list for each method, and
                                            // that list is stored in cachedMap. Afterwards,
                                            // priceList refers to the prices of the last method in
                                            // key order that had a product_list.
                                            PayConfig.priceList = new ArrayList();
                                            for (int n = 0; n < priceArray.length(); n++) {
                                                JSONObject priceItem = priceArray.getJSONObject(n);
                                                if (priceItem.has("price")) {
                                                    PayConfig.priceList.add(priceItem.getString("price"));
                                                }
                                            }
                                            PayConfig.cachedMap.put(methodId, PayConfig.priceList);
                                        }
                                    }
                                }
                            }
                        }
                        // parseProductList receives the whole payssion object and runs only when
                        // payssion is present.
                        this.manager.parseProductList(payssion);
                    }
                    // Both of these parsers receive the whole pay_list, whether or not payssion
                    // was present.
                    this.manager.parseGooglePayConfig(payList);
                    this.manager.parseCodapayConfig(payList);
                    if (content.has("in_app_product_name")) {
                        // emptyText is the suffix that BalanceCallback appends to the balance text
                        // when it is non-empty.
                        PayConfig.emptyText = content.getString("in_app_product_name");
                    }
                    if (content.has("min_plat_money")) {
                        PayConfig.minAmount = content.getString("min_plat_money");
                    }
                    if (content.has("show_3rd_party_pay")) {
                        DebugLog.logInfo("后台显示第三方充值");
                        // Boolean.valueOf yields true only for "true" in any letter case; any
                        // other text gives false.
                        PayConfig.isConfigured = Boolean.valueOf(content.getString("show_3rd_party_pay"));
                    }
                    if (content.has("third_pay_product_list")) {
                        jsonArray = content.getJSONArray("third_pay_product_list");
                        List thirdPayProducts = new ArrayList();
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject item = jsonArray.getJSONObject(i1);
                            // Each product needs product_id, price and product_name; a missing one
                            // ends parsing.
                            String productId = item.getString("product_id");
                            String price = item.getString("price");
                            String productName = item.getString("product_name");
                            thirdPayProducts.add(new PayAmount(productId, price, productName));
                        }
                        // setThirdPayProducts is not called when the array yields no products.
                        if (!thirdPayProducts.isEmpty()) {
                            ThirdPayManager.getInstance().setThirdPayProducts(thirdPayProducts);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error is swallowed here after printing, with the earlier assignments
            // already in place.
            e.printStackTrace();
        }
    }
}
