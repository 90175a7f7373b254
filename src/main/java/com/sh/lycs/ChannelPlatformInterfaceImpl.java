/*
 * Wraps the channel's plugin agent behind the game's ChannelPlatformInterface, so the game can log
 * in, pay, report role data and open platform screens without channel-specific code. The
 * constructor builds the static agent once, attaches the listener objects and initializes it from
 * string resources. Most methods then ask the user or IAP plugin whether a function is supported
 * and call it only if so. setValues stores the payment identity (user ID, access token, callback
 * URL) that both purchase methods read, so it is meant to run before paying. For some channel
 * suffixes, roleName strings carry extra fields joined by "--", which are split out here.
 */
package com.sh.lycs;

import android.app.Activity;
import android.util.Log;

import com.dorrolin.shihun.game.ChannelPlatformInterface;
import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.JniProxy;

import java.util.HashMap;

import fendebex.framework.enumtype.UserFunctionType;
import fendebex.framework.protocol.FendeBexAgent;

import org.json.JSONException;
import org.json.JSONObject;

import sdkplugin.framework.protocol.PluginAgent;
import sdkplugin.framework.protocol.PluginIAP;
import sdkplugin.framework.protocol.PluginShare;
import sdkplugin.framework.protocol.PluginUser;

public abstract class ChannelPlatformInterfaceImpl implements ChannelPlatformInterface {

    /**
     * Used as the log tag and as an analytics event suffix; it is replaced by the agent's channel
     * name once initSDK has run.
     */
    protected static String TAG = "not_known_sdk";
	/**
	 * Static, so the activity passed to the most recent constructor call is the one every instance
	 * uses for resource lookups.
	 */
	protected static Activity gameActivity = null;
    /**
     * Shared by all instances and created only by the first construction that gets a non-null
     * activity; later constructions reuse it and its listeners.
     */
    protected static FendeBexAgent m_agentSDK = null;
    /**
     * Only changeAccount sets this in this class.
     */
    protected static boolean s_isLogoutByGame = false;
    /**
     * Set true whenever login, account switch or logout is handed to the user plugin; nothing in
     * this class clears it.
     */
    public static boolean s_isInSDKRun = false;
    /**
     * The three payment identity fields start empty and are filled by setValues, and purchase can
     * also overwrite the user ID from a packed roleName; every payment request sends all three.
     */
    protected String m_userIDForPay = "";
    protected String m_accessTokenForPay = "";
    protected String m_payCallbackURLForPay = "";
    public boolean m_isInitSDKSuccess = false;

    public ChannelPlatformInterfaceImpl(Activity act) {

        // Reset before anything else, so it stays false when no agent exists after construction.
        JniProxy.usePlatformExit = false;

		gameActivity = act;

        if(null != act )
        {
            String appID = "111111";
            String appKey = "111111";
            String appSecret = "111111";
            String privateKey = "111111";
            String payID = "111111";
            String payKey = "111111";
            String floatWndID = "111111";
            String floatWndSecret = "111111";
            String payRsaPublic = "111111";
            String payRsaPrivate = "111111";

            // This guard keeps a second construction from replacing the agent and its listeners.
            if (m_agentSDK == null) {
                m_agentSDK = new PluginAgent(new PluginUser(), new PluginIAP(), new PluginShare());
                m_agentSDK.setActionListener(new MySDKActionListener());
                m_agentSDK.getUserPlugin().setActionListener(new MyUserActionListener());
                m_agentSDK.getIAPPlugin().setResultListener(new MyPayResuleListener());
                m_agentSDK.getSharePlugin().setResultListener(new MyShareResultListenter());
            }

            // Resource values forwarded to initSDK; apart from the app name, they travel in the
            // extraInfo map.
            String appName = gameActivity.getString(R.string.app_name);
            String strChannelID = gameActivity.getString(R.string.channel_id);
            String strChannelIDName = gameActivity.getString(R.string.channelid_name);
            String strMerchantID = gameActivity.getString(R.string.merchantID);
            String strServerSeqNum = gameActivity.getString(R.string.serverSeqNum);
            String strmsdkKey = gameActivity.getString(R.string.msdkAppkey);

            HashMap<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("channelID", strChannelID);
            extraInfo.put("channelIDName", strChannelIDName);
            extraInfo.put("merchantID", strMerchantID);
            extraInfo.put("serverSeqNum", strServerSeqNum);
            extraInfo.put("payID", payID);
            extraInfo.put("payKey", payKey);
            extraInfo.put("floatWndID", floatWndID);
            extraInfo.put("floatWndSecret", floatWndSecret);
            extraInfo.put("payRsaPublic", payRsaPublic);
            extraInfo.put("payRsaPrivate", payRsaPrivate);
            extraInfo.put("msdkAppKey", strmsdkKey);
            FlurryManager.LogEvent("Platform_InitSDK");
            m_agentSDK.initSDK(appName, appID, appKey, appSecret, privateKey, gameActivity, true, false, extraInfo);
            m_agentSDK.setDebugMode(false);
            // Read after initSDK, so the tag names the channel the agent reports; later it also
            // forms part of the login event name.
            TAG = m_agentSDK.getChannelName();
            FlurryManager.LogEvent("channel_name_is_" + TAG);
        }
        else
        {
            // With no activity the agent is neither built nor initialized here, but one left by an
            // earlier construction is still queried below.
            Log.d( TAG, "game activity is null!!" );
        }

        if (m_agentSDK != null) {
            // Tells the game whether the channel supplies its own exit screen; showExitScreen
            // opens that screen.
            JniProxy.usePlatformExit = m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowExitScreen);
        }
    }

    public FendeBexAgent getSDKAgent() {
        return m_agentSDK;
    }

    /**
     * Sends the current role and zone to the user plugin as a string map. For the two channel
     * suffixes checked below, roleName may carry a message type after "--": "Hero--2" is sent as
     * roleName "Hero" and msgType "2". A name like "Hero" or "a--b--c", which does not split into
     * exactly two parts, is kept whole with msgType "0".
     */
    public void submitExtendDataToSDK( String roleId, String roleName, String roleLevel, String zoneId, String zoneName )
    {
        Log.d( TAG, "submitExtendDataToSDK call info, roleId: " + roleId + ", roleName: " + roleName + ", roleLevel: " + roleLevel + ", zoneId: " + zoneId + ", zoneName" + zoneName );

        HashMap<String, String> info = new HashMap<String, String>();
        info.put("roleID", roleId);
        info.put("roleName", roleName);
        info.put("roleLevel", roleLevel);
        info.put("zoneID", zoneId);
        info.put("zoneName", zoneName);

        // The platform_suffix resource picks the channel-specific packing; the comparisons are
        // exact and case-sensitive.
        String channel_name = gameActivity.getString(R.string.platform_suffix);
        if (channel_name.equals("ewan")) {
            String msgType = "0";
            String[] strarr = roleName.split("--");
            if (strarr.length == 2) {
                roleName = strarr[0];
                msgType = strarr[1];
            }

            // Replaces the roleName entry put above with the name part of the split.
            info.put("roleName", roleName);
            info.put("msgType", msgType);
        } else if (channel_name.equals("pptv")) {
            Log.e(TAG, "[PPTV] fendeBex PPTV roleName:" + roleName);
            String msgType = "0";
            String[] strarr = roleName.split("--");
            if (strarr.length == 2) {
                roleName = strarr[0];
                msgType = strarr[1];
            }

            info.put("roleName", roleName);
            info.put("msgType", msgType);
        }

        // Skips the submit when the agent has no user plugin.
        if (m_agentSDK.getUserPlugin() != null) {
            m_agentSDK.getUserPlugin().submitExtendDataToSDK(info);
        }
    }

    @Override
    public boolean isLogined()
    {
        // Reports false rather than failing when the channel lacks login support; the same rule
        // makes isGuest return false and the user string getters return an empty string.
        boolean bRet = false;
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            bRet = m_agentSDK.getUserPlugin().isLogined();
        }
        return bRet;
    }

    @Override
    public boolean isGuest()
    {
        boolean bRet = false;
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            bRet = m_agentSDK.getUserPlugin().isGuest();
        }
        return bRet;
    }

    @Override
    public void login( String loginType )
    {
        // The login event is logged and the plugin is called only when login is supported; for two
        // suffixes the float window still opens afterwards either way.
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            s_isInSDKRun = true;
            { FlurryManager.LogEvent( "Platform_login_" + TAG ); }
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("loginType", loginType);
            m_agentSDK.getUserPlugin().login(info);
        }

        String channel_name = gameActivity.getString(R.string.platform_suffix);
        if(channel_name.equals("ucqh") || channel_name.equals("pptv"))
        {
            m_agentSDK.getUserPlugin().openSDKFloatWnd(null);
        }
    }

    @Override
    public void loginQQorWeixin( int qq_weixin )
    {
        HashMap<String, String> info = new HashMap<String, String>();
        // 1 selects "qq" and any other value, including 0 or -1, selects "weixin"; unlike login,
        // there is no support check and s_isInSDKRun is left unchanged.
        if( qq_weixin == 1 ) {
            info.put("loginType", "qq");
        }
        else {
            info.put("loginType", "weixin");
        }
        m_agentSDK.getUserPlugin().login( info );
    }

    @Override
    public void changeAccount()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            // Both flags are set before switchAccount, so they already hold while the plugin
            // performs the switch.
            s_isInSDKRun = true;
            s_isLogoutByGame = true;
            m_agentSDK.getUserPlugin().switchAccount(null);
        }
    }

    @Override
    public void logoutPlatform()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            s_isInSDKRun = true;
            m_agentSDK.getUserPlugin().logout( null );
        }
    }

    @Override
    public int purchase( String orderNo, int itemId, String itemName, int itemNum, float price, int serviceID, String payType, String roleName, String roleID, String rate, int roleLevel )
    {
        // Builds the payment map and hands it to the IAP plugin, or does nothing when the plugin
        // reports no support; the method returns 0 in every case.
        if( m_agentSDK.getIAPPlugin().isSupportFunction() )
        {
            String strPayCallbackURL = gameActivity.getString(R.string.payCallbackURL);
            // The resource URL is used unless it is empty or the word "default"; in that case the
            // URL stored by setValues takes its place.
            if (strPayCallbackURL == null || strPayCallbackURL.equals("") || strPayCallbackURL.equals("default")) {
                strPayCallbackURL = m_payCallbackURLForPay;
            }

            // some channels pack extra fields into roleName, separated by "--"
            String channel_name = gameActivity.getString(R.string.platform_suffix);
            // Keeps the unsplit string because the first branch may replace roleName before the
            // second branch, which shares one suffix with the first, splits it.
            String packedRoleName = roleName;
            if (channel_name.equals("dwyy") || channel_name.equals("youk") || channel_name.equals("lnvn") || channel_name.equals("oppo") || channel_name.equals("qiho") || channel_name.equals("papa") ) {
                String[] info_callback = roleName.split("--");
                // Needs at least three parts: "Hero--u42--cbpath" gives callback "cbpath" and
                // roleName "Hero"; with fewer parts both stay as they were.
                if( info_callback.length >= 3 ) {
                    strPayCallbackURL = info_callback[2];
                    roleName = info_callback[0];
                }
            }
            if (channel_name.equals("douy") || channel_name.equals("qiho") ) {
                String[] info_callback = packedRoleName.split("--");
                // For "Hero--u42--cbpath" the user ID becomes "u42"; it is stored in the field, so
                // it also goes with later payments that carry no packed ID.
                if( info_callback.length >= 2 ) {
                    m_userIDForPay = info_callback[1];
                    roleName = info_callback[0];
                }
            }

            // The cast truncates toward zero: 6.99f becomes 6, so only whole prices reach the
            // plugin.
            int IntPrice = (int) price;

            HashMap<String, String> info = new HashMap<String, String>();
            info.put("orderNo", orderNo);
            info.put("itemId", String.valueOf(itemId));
            info.put("itemName", itemName);
            info.put("itemNum", String.valueOf(itemNum));
            info.put("price", String.valueOf(IntPrice));
            info.put("serviceID", String.valueOf(serviceID));
            info.put("payType", payType);
            info.put("roleName", roleName);
            info.put("roleID", roleID);
            info.put("rate",rate);
            info.put("roleLevel", String.valueOf(roleLevel));
            info.put("userID", m_userIDForPay);
            info.put("accessToken", m_accessTokenForPay);
            info.put("payCallbackURL", strPayCallbackURL);
            info.put("appName", gameActivity.getString( R.string.app_name ));
            m_agentSDK.getIAPPlugin().payForProduct(info);
        }
        return 0;
    }

    /**
     * JSON variant of purchase: all eleven keys must be present, and their values pass through as
     * strings, with no price truncation and no roleName unpacking. The callback URL follows the
     * same resource-then-setValues rule, and the method returns 0 in every case.
     */
    public int purchaseWithJsonStrParam( String strJson)
    {
        if( m_agentSDK.getIAPPlugin().isSupportFunction() ) {
            try {
                // Malformed JSON or a missing key throws JSONException, which is caught below, so
                // no payment request is made.
                JSONObject jsonObject = new JSONObject(strJson);
                String par_orderNo = jsonObject.getString("orderNo");
                String par_itemId = jsonObject.getString("itemId");
                String par_itemName = jsonObject.getString("itemName");
                String par_itemNum = jsonObject.getString("itemNum");
                String par_price = jsonObject.getString("price");
                String par_serviceID = jsonObject.getString("serviceID");
                String par_payType = jsonObject.getString("payType");
                String par_roleName = jsonObject.getString("roleName");
                String par_roleID = jsonObject.getString("roleID");
                String par_rate = jsonObject.getString("rate");
                String par_roleLevel = jsonObject.getString("roleLevel");

                if (par_orderNo == null) {
                    par_orderNo = "";
                }
                if (par_itemId == null) {
                    par_itemId = "";
                }
                if (par_itemName == null) {
                    par_itemName = "";
                }
                if (par_itemNum == null) {
                    par_itemNum = "";
                }
                if (par_price == null) {
                    par_price = "";
                }
                if (par_serviceID == null) {
                    par_serviceID = "";
                }
                if (par_payType == null) {
                    par_payType = "";
                }
                if (par_roleName == null) {
                    par_roleName = "";
                }
                if (par_roleID == null) {
                    par_roleID = "";
                }
                if (par_rate == null) {
                    par_rate = "";
                }
                if (par_roleLevel == null) {
                    par_roleLevel = "";
                }

                String strPayCallbackURL = gameActivity.getString(R.string.payCallbackURL);
                if (strPayCallbackURL == null || strPayCallbackURL.equals("") || strPayCallbackURL.equals("default")) {
                    strPayCallbackURL = m_payCallbackURLForPay;
                }

                HashMap<String, String> info = new HashMap<String, String>();
                info.put("orderNo", par_orderNo);
                info.put("itemId", par_itemId);
                info.put("itemName", par_itemName);
                info.put("itemNum", par_itemNum);
                info.put("price", par_price);
                info.put("serviceID", par_serviceID);
                info.put("payType", par_payType);
                info.put("roleName", par_roleName);
                info.put("roleID", par_roleID);
                info.put("rate", par_rate);
                info.put("roleLevel", par_roleLevel);
                info.put("userID", m_userIDForPay);
                info.put("accessToken", m_accessTokenForPay);
                info.put("payCallbackURL", strPayCallbackURL);
                info.put("appName", gameActivity.getString(R.string.app_name));

                m_agentSDK.getIAPPlugin().payForProduct(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    @Override
    public String getSessionId()
    {
        // The three user getters return "" when the channel doesn't support login.
        String bRet = "";
        if( m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeLogIn) )
        {
            bRet = m_agentSDK.getUserPlugin().getSessionId();
        }
        return bRet;
    }

    @Override
    public void guestRegister()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeGuestRegister ) )
        {
            m_agentSDK.getUserPlugin().doGuestRegister(null);
        }
    }

    @Override
    public String getUserName()
    {
        String bRet = "";
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            bRet = m_agentSDK.getUserPlugin().getUserName();
        }
        return bRet;
    }

    @Override
    public String getUserID()
    {
        String bRet = "";
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeLogIn ) )
        {
            bRet = m_agentSDK.getUserPlugin().getUserID();
        }
        return bRet;
    }

    @Override
    public boolean hasPlatformCenter()
    {
        // These three support checks go straight to the plugin, and the matching enter methods
        // repeat the check before opening the screen.
        return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterPlatformCenter);
    }

    @Override
    public boolean hasPlatformForum()
    {
        return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterForum);
    }

    @Override
    public boolean hasFeedback()
    {
        return m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeFeedback);
    }

    @Override
    public String getPlatformCenterName()
    {
        // Labels come from string resources whether or not the plugin supports the feature.
        return gameActivity.getString(R.string.enterUserCenter);
    }

    @Override
    public String getPlatformForumName()
    {
        return gameActivity.getString( R.string.enterBBS );
    }

    @Override
    public String getPlatformFeedbackName()
    {
        return gameActivity.getString(R.string.enterFeedback);
    }

    @Override
    public void enterPlatformCenter()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeEnterPlatformCenter ) )
        {
            m_agentSDK.getUserPlugin().enterPlatformCenter(null);
        }
    }

    @Override
    public void enterPlatformForum()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeEnterForum ) )
        {
            m_agentSDK.getUserPlugin().enterPlatformForum(null);
        }
    }

    @Override
    public void enterPlatformFeedback()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction( UserFunctionType.kUserFuncTypeFeedback ) )
        {
            m_agentSDK.getUserPlugin().enterPlatformFeedback(null);
        }
    }

    @Override
    public String getPlatformID()
    {
        // With a null activity this falls back to "aaaa", and getChannelID falls back to "0".
        return gameActivity != null ? gameActivity.getString(R.string.platform_suffix): "aaaa";
    }

    @Override
    public String getChannelID()
    {
        return gameActivity != null ? gameActivity.getString(R.string.channel_id): "0";
    }

    @Override
    public void release()
    {
        // Acts on the static agent shared by all instances.
        m_agentSDK.release();
    }

    @Override
    public int getPlatformName()
    {
        // The resource must hold a decimal integer, e.g. "3" gives 3; other text makes
        // Integer.valueOf throw NumberFormatException. A null activity gives 0.
        int intValue = 0;
		if (gameActivity != null) {
			String strPlatformName = gameActivity.getString( R.string.platform_typeindex );
			intValue = Integer.valueOf( strPlatformName );
		}
        return intValue;
    }	

	@Override
	public String getSDKVersion()
	{
		return m_agentSDK.getSDKVersion();
	}

	@Override
	public void submitExtendDataToSDK(int roleID, String roleName, int roleLevel, int serverID, String serverName)
	{
		// Converts the numeric arguments to strings and follows the same path, so serverID ends up
		// as the zoneID entry.
		submitExtendDataToSDK( String.valueOf( roleID ), roleName, String.valueOf( roleLevel ), String.valueOf( serverID ), serverName );
	}

    @Override
    public void loginGameCallback()
    {

    }

    @Override
    public void showPauseScreen()
    {
        if( m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowPauseScreen) )
        {
            m_agentSDK.getUserPlugin().showPauseScreen(null);
        }
    }

    @Override
    public boolean showExitScreen()
    {
        // Returns false whether or not the exit screen was shown; the constructor puts the support
        // flag in JniProxy.usePlatformExit instead.
        if( m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeShowExitScreen) )
        {
            m_agentSDK.getUserPlugin().showExitScreen(null);
        }

        return false;
    }

    /**
     * 进入平台客服功能
     *
     * @param serviceName 聊天窗口标题
     * @param roleID 角色ID
     * @param roleName 角色名
     */
    @Override
    public void enterService(String serviceName, String roleID, String roleName)
    {
        // The arguments go into the map under serviceName, roleID and roleName, and unsupported
        // channels get no call.
        if( m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeEnterService) )
        {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("serviceName", serviceName);
            info.put("roleID", roleID);
            info.put("roleName", roleName);
            m_agentSDK.getUserPlugin().enterService(info);
        }
    }

    /**
     * 解析支付用的userId、accessToken、callbackURL，并在支持时发起防沉迷查询
     *
     * @param jsonContent JSON字符串
     */
    @Override
    public void setValues(String jsonContent)
    {
        try
        {
            // Each key is optional and replaces only its own field, so a missing key keeps the
            // earlier value; invalid JSON leaves all three unchanged.
            JSONObject jsonRes = new JSONObject(jsonContent);
            if (jsonRes.has("userId")) {
                m_userIDForPay = jsonRes.getString("userId");
                Log.d(TAG, "setValues: userID: " + m_userIDForPay);
            }

            if (jsonRes.has("accessToken")) {
                m_accessTokenForPay = jsonRes.getString("accessToken");
                Log.d(TAG, "setValues: accessToken set");
            }

            if (jsonRes.has("callbackURL")) {
                m_payCallbackURLForPay = jsonRes.getString("callbackURL");
                Log.d(TAG, "setValues: callbackURL: " + m_payCallbackURLForPay);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, using whatever ID and token are stored, which may still
        // be empty strings.
        if( m_agentSDK.getUserPlugin().isSupportFunction(UserFunctionType.kUserFuncTypeAntiAddictionQuery) )
        {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("userid", m_userIDForPay);
            info.put("accesstoken", m_accessTokenForPay);
            m_agentSDK.getUserPlugin().doAntiAddictionQuery(info);
        }
    }
}
