/*
 * Holds payment configuration as static state read across the pay package and fills it from server
 * JSON. getInstance lazily creates the single instance along with the cached, currency, extra and
 * payment maps; requestPayConfig sends the config request, whose reply goes to PayConfigCallback
 * with this instance. The parse methods fill priceList and the per-country codapay items,
 * applyAreaCode sets the area flags, and getCountryPaymentInfo reads one fixed item per country
 * from the codapay maps.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.adapter.PayItem;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayConfig {

	/**
	 * Created only by getInstance; the static maps it sets up stay null until that first call.
	 */
	private static PayConfig instance;
	
	public static List cachedList = null;
	public static HashMap cachedMap = null;
	public static List channelList = null;
	public static HashMap channelMap = null;
	public static String emptyText = "";
	/**
	 * Replaced, not merged, by parseProductList and parseGooglePayConfig, so whichever last parses
	 * a product_list wins.
	 */
	public static ArrayList priceList = null;
	public static ArrayList productList = null;
	
	//最小充值金额
	public static String minAmount = "50";

	public static HashMap extraMap = null;
	public static HashMap paymentMap = null;
	public static HashMap currencyMap = null;
	public static boolean isMainlandArea = false;
	public static boolean productConfigLoaded = false;
	public static boolean useLocalPay = false; 			//区域判断
	public static boolean  isSpecialArea = false; 	//特殊区域
	
	/**
	 * Keyed by the sub_payment id from the codapay config; each PayItem keeps min_money in code
	 * and max_money in remark.
	 */
	private Map thailandItems;
	private Map indonesiaItems;
	private Map philippineItems;
	
	/**
	 * Filled in the order Thailand, Philippines, Indonesia, each name added only when its currency
	 * block exists.
	 */
	public static List countryNames;
	
	public static boolean isConfigured = false;
	
	public static PayConfig getInstance() {
		if (instance == null) {
			instance = new PayConfig();
			cachedList = new ArrayList();
			cachedMap = new HashMap();
			currencyMap = new HashMap();
			extraMap = new HashMap();
			paymentMap = new HashMap();
		}
		return instance;
	}
	
	/**
	 * 根据Area Code 判断是否充值大陆接口 是否显示特殊渠道支付
	 */
	final void applyAreaCode(String areaCode, boolean isPaySupport) {
		// Only "tw", "hk" and "mo" take this branch; null or any other code, including upper case,
		// counts as mainland with useLocalPay true. isSpecialArea ends false either way.
		if(areaCode != null && ("tw".equals(areaCode) || "hk".equals(areaCode) || "mo".equals(areaCode))) {
			isMainlandArea = false;
			isSpecialArea = false;
			if("7".equals(WelvarenSDK.mRegion)) {
				useLocalPay = true;//使用区域地址
			}else {
				useLocalPay = false;
			}
			Log.i("area_code", "false" + areaCode);
		} else {
			isMainlandArea = true;
			useLocalPay = true;
			isSpecialArea = false;
			Log.i("area_code", "true" + areaCode);
		}
	}
	
	//解析新产品的配置信息----
	void parseProductList(JSONObject tmpJsonObject) {
		try {
			// Without product_list, priceList keeps its old value yet productConfigLoaded is still
			// set; entries lacking price are skipped.
			if(tmpJsonObject.has("product_list")) {
				JSONArray jsonArray = tmpJsonObject.getJSONArray("product_list");
				priceList = new ArrayList();
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpObject = jsonArray.getJSONObject(i);
					if(tmpObject.has("price")) {
						priceList.add(tmpObject.getString("price"));
					}
				}
			}
			productConfigLoaded = true;
		} catch(Exception e) {
			DebugLog.logDebug("解析initPassionProductListConfig配置是失败:" + e.getMessage().toString());
		}
	}
	
	//解析googe支付的配置信息
	final void parseGooglePayConfig(JSONObject tmpJsonObject) {
		try {
			if(tmpJsonObject.has("gmol_e_wallet")) {
				// Unlike parseProductList, this does not set productConfigLoaded; the value is
				// read as a string and reparsed.
				JSONObject googlePayItems = new JSONObject(tmpJsonObject.getString("gmol_e_wallet"));
				if(googlePayItems.has("product_list")) {
					JSONArray jsonArray = googlePayItems.getJSONArray("product_list");
					priceList = new ArrayList();
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject tmpObject = jsonArray.getJSONObject(i);
						if(tmpObject.has("price")) {
							priceList.add(tmpObject.getString("price"));
						}
					}
				}
			}
		} catch(Exception e) {
			DebugLog.logDebug("解析google支付配置失败..." + e.getMessage().toString());
		}
	}
	
	//codapay支付配置信息
	final void parseCodapayConfig(JSONObject tmpJsonObject) {
		// The maps and countryNames are reset on every call, so a config without codapay leaves
		// them empty rather than stale.
		thailandItems = new HashMap();
		indonesiaItems = new HashMap();
		philippineItems = new HashMap();
		countryNames = new ArrayList();
		if(tmpJsonObject.has("codapay")) {
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(tmpJsonObject.getString("codapay"));
				JSONObject paramObject = jsonObject.getJSONObject("sub_payment");
				
				DebugLog.logInfo("codapay THB config:-------------------" + jsonObject);
				if(paramObject.has("THB")) {
					JSONObject tmpObject = paramObject.getJSONObject("THB");
					Iterator itParam = tmpObject.keys();
					while(itParam.hasNext()) {
						String key = itParam.next().toString();
						if(key == null || "".equals(key))
							continue;
						
						JSONObject thbObject = tmpObject.getJSONObject(key);
						PayItem payItem = new PayItem();
						payItem.setValue("THB");
						payItem.setId(key);
						payItem.setTitle(thbObject.getString("name"));
						payItem.setCode(thbObject.getString("min_money"));
						payItem.setRemark(thbObject.getString("max_money"));
						thailandItems.put(key, payItem);
					}
					countryNames.add("Thailand");
				}
				if(paramObject.has("PHP")) {
					JSONObject tmpObject = paramObject.getJSONObject("PHP");
					Iterator itParam = tmpObject.keys();
					while(itParam.hasNext()) {
						String key = itParam.next().toString();
						if(key == null || "".equals(key))
							continue;
						
						JSONObject tmpJSONObject = tmpObject.getJSONObject(key);
						PayItem payItem = new PayItem();
						payItem.setId(key);
						payItem.setTitle(tmpJSONObject.getString("name"));
						payItem.setValue("PHP");
						payItem.setCode(tmpJSONObject.getString("min_money"));
						payItem.setRemark(tmpJSONObject.getString("max_money"));
						philippineItems.put(key, payItem);
					}
					countryNames.add("Philippines");
				}
				if(paramObject.has("IDR")) {
					JSONObject tmpObject = paramObject.getJSONObject("IDR");
					Iterator itParam = tmpObject.keys();
					while(itParam.hasNext()) {
						String key = itParam.next().toString();
						if(key == null || "".equals(key))
							continue;
						// For IDR only the id "220" is kept, yet "Indonesia" is listed whenever
						// the IDR block exists.
						if("220".equals(key)) {
							JSONObject tmpJSONObject = tmpObject.getJSONObject(key);
							PayItem payItem = new PayItem();
							payItem.setId(key);
							payItem.setTitle(tmpJSONObject.getString("name"));
							payItem.setValue("IDR");
							payItem.setCode(tmpJSONObject.getString("min_money"));
							payItem.setRemark(tmpJSONObject.getString("max_money"));
							indonesiaItems.put(key, payItem);
						}
					}
					countryNames.add("Indonesia");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Looks up a fixed id per country: "331" for Thailand, "250" for the Philippines, "220" for
	 * Indonesia. An unknown country, unparsed maps or a missing id give a placeholder with code
	 * "0" and remark "10000000", so a PayItem is always returned.
	 */
	PayItem getCountryPaymentInfo(String countryName) {
		PayItem curItem = null;
		if("Thailand".equals(countryName) && thailandItems != null) {
			curItem = (PayItem)thailandItems.get("331");
		} else if("Philippines".equals(countryName) && philippineItems != null) {
			curItem = (PayItem)philippineItems.get("250");
		} else if("Indonesia".equals(countryName) && indonesiaItems != null) {
			curItem = (PayItem)indonesiaItems.get("220");
		}
		if(curItem == null) {
			curItem = new PayItem();
			curItem.setCode("0");
			curItem.setRemark("10000000");
			curItem.setTitle("未知");
			curItem.setValue("未知");
			curItem.setId("1");
		}
		return curItem;
	}
	
	public void requestPayConfig(Context context) {
		String relativeUrl = "pay/util/config";
		String payUrl = SdkConfig.apiBaseUrl + relativeUrl;
		RequestParams params = new RequestParams();
		LoginManager.appInfo.fillRequestParams(params);
		// The current user is dereferenced for its oauth token, so a logged-in user must exist
		// before this call.
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
		params.addQueryStringParameter("version_code", AppUtils.getVersionCode(context));
		new HttpUtils().send(HttpMethod.GET, payUrl, params, new PayConfigCallback(this));
	}
}
