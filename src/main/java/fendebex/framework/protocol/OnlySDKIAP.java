/*
 * Base for an in-app purchase plugin. A subclass implements payForProduct, which takes a string
 * map, and the _paykey_ constants name keys for such maps. The class holds a PayResultListener
 * that subclasses can reach through getPayResultListener. releaseData is called from the agent's
 * release and clears nothing at this level.
 */
package fendebex.framework.protocol;

import java.util.HashMap;

import fendebex.framework.listener.PayResultListener;

public abstract class OnlySDKIAP extends FendeBexProtocol{
    //支付相关参数key
    public static final String _paykey_serverName = "serverName";
    /**
     * Key names for the maps passed to payForProduct; this class reads none of them itself.
     */
    public static final String _paykey_appName = "appName";
    public static final String _paykey_serviceID = "serviceID";
    public static final String _paykey_serviceName = "serviceName";
    public static final String _paykey_payType = "payType";
    public static final String _paykey_price = "price";
    public static final String _paykey_itemId = "itemId";
    public static final String _paykey_itemName = "itemName";
    public static final String _paykey_roleID = "roleID";
    public static final String _paykey_roleName = "roleName";
    public static final String _paykey_roleLevel = "roleLevel";
    public static final String _paykey_vipLevel = "vipLevel";
    public static final String _paykey_userID = "userID";
    public static final String _paykey_factionName = "factionName";
    public static final String _paykey_rate = "rate";
    public static final String _paykey_payTime = "payTime";
    public static final String _paykey_payCallbackURL = "payCallbackURL";
    public static final String _paykey_extraGoods = "extraGoods";
    public static final String _paykey_orderNo = "orderNo";
    public static final String _paykey_accessToken = "accessToken";
    public static final String _paykey_roleCreateTime = "roleCreateTime";
    public static final String _paykey_itemKind = "itemKind";
    public static final String _paykey_currencyName = "currencyName";
    public static final String _paykey_money = "money";
    public static final String _paykey_totalGoods = "totalGoods";
    public static final String _paykey_remainGoods = "remainGoods";
    public static final String _paykey_itemNum = "itemNum";
    
  	public static final String _paykey_authToken = "authToken";
  	public static final String _paykey_openID = "openID";
  	public static final String _paykey_wechatId = "wechatId";
    
    /**
     * Null until setResultListener is called; subclasses can read it directly or through the
     * getter.
     */
    protected PayResultListener _listenerPayResult = null;
    
    /**
     * Empty here, so the agent's release call leaves this base state, including the listener,
     * unchanged.
     */
    public void releaseData(){
    }

    @Override
	public String getPluginName() {
		return "IAPPlugin";
	}

    public final void setResultListener(PayResultListener pListener) {
        _listenerPayResult = pListener;
    }
    
    public final PayResultListener getPayResultListener()
    {
    	return _listenerPayResult;
    }
    
    /** 
* isSupportFunction
     *@retrun   boolean  true: support others not support
     */
    public boolean  isSupportFunction()
    {
    	// Takes no argument, unlike the user and share plugins, whose versions take a function
    	// type. It reports false unless overridden.
    	return false;
    }
    
    /* 支付处理, 由子类实现 */
    public abstract void payForProduct(HashMap<String, String> extraInfo);
    
    
}
