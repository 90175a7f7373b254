/*
 * Starts payments through SsjjFNSDK. payForProduct copies the order fields from the framework's
 * map into an SsjjFNProduct, logs the order to analytics and calls pay. The pay listener then
 * turns the SDK outcome into kPaySuccess, kPayFail or kPayCancel for _listenerPayResult. The buyer
 * uid is read from PluginUser's static UserID, which only a finished login or user switch sets.
 */
package sdkplugin.framework.protocol;

import com.dorrolin.shihun.game.FlurryManager;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;

import java.util.HashMap;

import fendebex.framework.enumtype.PayResultCode;
import fendebex.framework.protocol.OnlySDKIAP;

public final class PluginIAP extends OnlySDKIAP
{
	@Override
	public String getPluginVersion()
	{
		return "1.0.0";
	}

    
    public PluginIAP() {
        this._channelName = "fnsdk";
    }
    
	public void releaseData()
	{
		super.releaseData();
	}
	
	public void initPurchase(HashMap<String,String> hashIAP)
	{
		// Don't need init in fnsdk
	}
	
	/**
	 * A null map does nothing and reports nothing. Keys missing from the map leave the product
	 * fields null, except "rate": Integer.parseInt throws NumberFormatException on a null or
	 * non-numeric rate, before any analytics or pay call.
	 */
	public void payForProduct(HashMap<String, String> infoMap )
	{
		if(null != infoMap)	
		{
			SsjjFNProduct info = new SsjjFNProduct();
			info.productId = infoMap.get("roleName");
			info.productName =  infoMap.get("itemName");
			info.price = infoMap.get("price");
			info.productCount = infoMap.get("itemNum");
			info.rate = Integer.parseInt(infoMap.get("rate"));
			info.callbackInfo = infoMap.get("orderNo");
			// Read from the static value that PluginUser's login and switch callbacks write.
			info.uid = PluginUser.getUserUID();
			//we need server id
			info.serverId = infoMap.get("serviceID");
			//we need roleName
			info.roleName = infoMap.get("roleName");
			//we need roleid
			info.roleId = infoMap.get("roleID");
			//we need level
			info.level = infoMap.get("roleLevel");
			//we need coinname
			info.coinName = "勾玉";
			// we need description
			info.productDesc = "测试礼包";
			
			FlurryManager.LogEvent("SDKOrderStart");
			FlurryManager.LogEvent("itemId:"+infoMap.get("itemId"));
			FlurryManager.LogEvent("productId:"+infoMap.get("roleName"));
			FlurryManager.LogEvent("itemName:"+infoMap.get("itemName"));
			FlurryManager.LogEvent("Price:"+infoMap.get("price"));
			FlurryManager.LogEvent("OrderID:"+infoMap.get("orderNo"));
			FlurryManager.LogEvent("level:"+infoMap.get("roleLevel"));
			
			// The listener runs later, and each branch checks _listenerPayResult for null when the
			// callback arrives.
			SsjjFNSDK.getInstance().pay(_activity, info, new SsjjFNPayListener() {
				
				// Success reports an empty paymentkey and pay_state "1".
				@Override
				public void onSucceed() {
					FlurryManager.LogEvent("SDKOrderSucceed");
					if(null != _listenerPayResult )
					{
						HashMap<String,String> mapInfo = new HashMap<String,String>();
						mapInfo.put("paymentkey", "");
						mapInfo.put("pay_state", "1");
						_listenerPayResult.onPayResult(PayResultCode.kPaySuccess, "success", mapInfo);
					}
				}
				
				// The SDK message goes into the map under "errorMsg"; the map is built even when
				// no listener is set.
				@Override
				public void onFailed(String errorMsg) {
					FlurryManager.LogEvent("SDKOrderonFailed");
					HashMap<String,String> mapInfo = new HashMap<String,String>();
					mapInfo.put("errorMsg", errorMsg);
					if(null != _listenerPayResult)
					{
						_listenerPayResult.onPayResult(PayResultCode.kPayFail, "failed", mapInfo);
					}
				}
				
				// A cancel reports an empty map.
				@Override
				public void onCancel() {
					//SDK取消
					HashMap<String,String> mapInfo = new HashMap<String,String>();
					if(null != _listenerPayResult)
					{
						_listenerPayResult.onPayResult(PayResultCode.kPayCancel, "cancel", mapInfo);
					}
				}
			});
		}
	}
	
	/**
	 * Returns true for every query.
	 */
	public boolean isSupportFunction()
	{
		return true;
	}
}
