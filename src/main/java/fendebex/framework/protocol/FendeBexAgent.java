/*
 * Holds the configuration and lifecycle entry points of an SDK adapter, and owns three plugins:
 * user, in-app purchase and share. A subclass is built through one of the constructors, each of
 * which records the new instance in a static slot that getAgent returns. The caller then runs
 * initSDK. It copies the app credentials and passes the activity and display flags to each plugin
 * through setDefaultData. It also reads string settings from the extra map and falls back to a
 * default for any that are missing or empty. setDebugMode and release fan out to the plugins, and
 * the activity callbacks are hooks for the subclass to fill.
 */
package fendebex.framework.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import fendebex.framework.enumtype.AgentFuncType;
import fendebex.framework.listener.SDKActionListener;

public abstract class FendeBexAgent {
	/**
	 * Keys looked up in the extraInfo map passed to initSDK, each filling the matching _str field
	 * below, through the wx key.
	 */
	public static final String _agentkey_gameID 		= "gameID";			//游戏id
	public static final String _agentkey_merchantID 	= "merchantID";		//商户ID
	public static final String _agentkey_sdkURL 		= "sdkURL";			//SDK地址
	public static final String _agentkey_cpID 			= "cpID";			//CP id
	public static final String _agentkey_pushKey 		= "pushKey";		//推送密钥
    public static final String _agentkey_channelID 		= "channelID";		//渠道ID
    public static final String _agentkey_channelIDName 	= "channelIDName";	//渠道名称
    public static final String _agentkey_payID 			= "payID";			//支付id
    public static final String _agentkey_payKey 		= "payKey";			//支付key
    public static final String _agentkey_payRsaPrivate 	= "payRsaPrivate";	//支付rsa私钥
    public static final String _agentkey_payRsaPublic 	= "payRsaPublic";	//支付rsa公钥
    public static final String _agentkey_msdkAppKey =  "msdkAppKey";        //msdk 的key
    public static final String _agentkey_floatWndID     = "floatWndID";     //浮动窗口ID
    public static final String _agentkey_floatWndSecret = "floatWndSecret"; //浮动窗口密钥

    public static final String _agentkey_qqAppId 		= "qqAppId";		// qq/qq空间 id
    public static final String _agentkey_qqAppKey 		= "qqAppKey";		// qq/qq空间 key
    public static final String _agentkey_wxAppId 		= "wxAppId"; 		// wx 微信Id
    public static final String _agentkey_wxAppKey 		= "wxAppKey"; 		// wx  key

	/**
	 * initSDK reads serverSeqNum; setLanguage reads the language key.
	 */
	public static final String _agentkey_serverSeqNum = "serverSeqNum";	//序号
	public static final String _agentkey_Language 	  = "language";	//语言
	public static final String _agentkey_permission   = "permission";

    /**
     * Language names accepted by setLanguage, compared by exact, case-sensitive equality, so
     * "english" does not match _c_lang_English.
     */
    public static final String _c_lang_English = "English";
    public static final String _c_lang_Chinese_Simple = "Chinese_Simple";
    public static final String _c_lang_Chinese_Tradition = "Chinese_Tradition";
    public static final String _c_lang_Japanese = "Japanese";
    public static final String _c_lang_Korean = "Korean";
    public static final String _c_lang_Russian = "Russian";
    public static final String _c_lang_German = "German";
    public static final String _c_lang_French = "French";
    public static final String _c_lang_Italian = "Italian";
    public static final String _c_lang_Spanish = "Spanish";
    public static final String _c_lang_Portuguese = "Portuguese";
    public static final String _c_lang_Thai = "Thai";
    public static final String _c_lang_Turkish = "Turkish";

	/**
	 * Most recently constructed agent. Both constructors overwrite it, so with two instances
	 * getAgent returns the later one, and it is null until one is built.
	 */
	protected static FendeBexAgent _agent = null;
    /**
     * Leaves all three plugins null; release and setDebugMode test each plugin for null before
     * calling it.
     */
    public FendeBexAgent(){
    	_agent = this;
    }
   
    protected FendeBexUser _pUser = null;
	protected OnlySDKIAP _pIAP = null;
	protected FendeBexShare _pShare = null;

	public FendeBexAgent(FendeBexUser userSdk, OnlySDKIAP iapSdk, FendeBexShare shareSDK){
		_pUser = userSdk;
        _pIAP = iapSdk;
        _pShare = shareSDK;
        _agent = this;
	}
	
	/**
	 * Lets each non-null plugin drop its own state; the agent's configuration fields keep their
	 * values.
	 */
	public void release()
	{
		if(_pUser != null)
			_pUser.releaseData();
		if(_pIAP != null)
			_pIAP.releaseData();
		if(_pShare != null)
			_pShare.releaseData();
	}
	
	public final static FendeBexAgent getAgent()
	{
		return _agent;
	}
	
	//----------------------------公共数据----------------------------------
	protected boolean _isDebugMode = false;
	protected String _channelName = "not known channel";
	protected SDKActionListener _lisenerSDKAct = null;
	
	/**
	 * Credential and id fields filled by initSDK; they are public, so code outside the class can
	 * also read or overwrite them.
	 */
	public String _strAppName = "1";
	public String _strAppID = "1";
	public String _strAppKey = "1";
	public String _strAppSecret = "1";
	public String _strPrivateKey = "1";
	public String _strPayID = "1";
	public String _strPayKey = "1";
    public String _strFloatWndID = "1";
    public String _strFloatWndSecret = "1";
	public String _strPayRsaPublic = "1";
	public String _strPayRsaPrivate = "1";
	/**
	 * Set by initSDK and handed to every plugin through setDefaultData, so the agent and the
	 * plugins refer to the same activity.
	 */
	public Activity _activity = null;
	protected boolean _isLandScape = true;
	protected boolean _isBgTransparent = false;
	
	public String _strChannelID = "1";
	public String _strChannelIDName = "default";
    public String _strMerchantID = "1";
	public String _strServerSeqNum = "1";
	public String _strSDKURL = "";
	
	public String _strCPID = "1";
	public String _strGameID = "1";
	public String _strPushKey = "1";

    public  String _strqqAppId = "1";
    public  String _strqqAppKey = "1";
    public  String _strwxAppId = "1";
    public  String _strwxAppKey = "1";
    public  String _strmsdkAppkey = "1";

	/**
	 * setLanguage keeps this within the thirteen _c_lang_ names; its starting value is simplified
	 * Chinese.
	 */
	public String _strCurLanguage = _c_lang_Chinese_Simple;	//当前语言, 默认为简体中文
	
	/**
	 * Needs all three plugins in place, because setDefaultData is called on each one directly.
	 * Call it before code that reads the _str fields, so they hold the normalized values.
	 */
	public void initSDK(String appName, String appID, String appKey, String appSecret, String privateKey, 
			Activity act, boolean isLandScape, boolean isBgTransparent, HashMap<String, String> extraInfo)
	{
		_strAppName = appName;
		_strAppID = appID;
		_strAppKey = appKey;
		_strAppSecret = appSecret;
		_strPrivateKey = privateKey;
		_activity = act;
		_isLandScape = isLandScape;
		_isBgTransparent = isBgTransparent;
		
		_pUser.setDefaultData(act, isLandScape, isBgTransparent);
		_pIAP.setDefaultData(act, isLandScape, isBgTransparent);
		_pShare.setDefaultData(act, isLandScape, isBgTransparent);
		
		// With a null map, the extra fields keep their earlier values, and the checks below still
		// normalize them.
		if(extraInfo != null)
		{
	    	// A key missing from the map gives null here, which the checks below replace. For
	    	// example, a map without "payID" leaves _strPayID as "1".
	    	_strChannelID = extraInfo.get(_agentkey_channelID);
	    	_strChannelIDName = extraInfo.get(_agentkey_channelIDName);
            _strMerchantID = extraInfo.get(_agentkey_merchantID);
	    	_strServerSeqNum = extraInfo.get(_agentkey_serverSeqNum);
	    	_strSDKURL = extraInfo.get(_agentkey_sdkURL);

	    	_strPayID = extraInfo.get(_agentkey_payID);
	    	_strPayKey = extraInfo.get(_agentkey_payKey);
	    	_strFloatWndID = extraInfo.get(_agentkey_floatWndID);
            _strFloatWndSecret = extraInfo.get(_agentkey_floatWndSecret);
	    	_strPayRsaPublic = extraInfo.get(_agentkey_payRsaPublic);
	    	_strPayRsaPrivate = extraInfo.get(_agentkey_payRsaPrivate);
	    	_strCPID = extraInfo.get(_agentkey_cpID);
	    	_strGameID = extraInfo.get(_agentkey_gameID);
	    	_strPushKey = extraInfo.get(_agentkey_pushKey);

            _strqqAppId = extraInfo.get(_agentkey_qqAppId);
            _strqqAppKey = extraInfo.get(_agentkey_qqAppKey);
            _strwxAppId = extraInfo.get(_agentkey_wxAppId);
            _strwxAppKey = extraInfo.get(_agentkey_wxAppKey);
            _strmsdkAppkey = extraInfo.get(_agentkey_msdkAppKey);
		}

        // Each check turns null or "" into that field's default, so later readers of these fields
        // need no null test.
        if(_strChannelID == null || _strChannelID.equals(""))
        {
            _strChannelID = "1";
        }
        if(_strChannelIDName == null || _strChannelIDName.equals(""))
        {
            _strChannelIDName = "default";
        }
		if(_strMerchantID == null || _strMerchantID.equals(""))
		{
			_strMerchantID = "1";
		}
        if(_strServerSeqNum == null || _strServerSeqNum.equals(""))
        {
            _strServerSeqNum = "1";
        }
        // Unlike the other fields, the SDK URL only has null replaced, and with the empty string,
        // so an empty URL stays empty.
        if(_strSDKURL == null)
        {
            _strSDKURL = "";
        }

		if(_strPayID == null || _strPayID.equals(""))
		{
			_strPayID = "1";
		}
		if(_strPayKey == null || _strPayKey.equals(""))
		{
			_strPayKey = "1";
		}
        if(_strFloatWndID == null || _strFloatWndID.equals(""))
        {
            _strFloatWndID = "1";
        }
        if(_strFloatWndSecret == null || _strFloatWndSecret.equals(""))
        {
            _strFloatWndSecret = "1";
        }
		if(_strPayRsaPublic == null || _strPayRsaPublic.equals(""))
		{
			_strPayRsaPublic = "1";
		}
		if(_strPayRsaPrivate == null || _strPayRsaPrivate.equals(""))
		{
			_strPayRsaPrivate = "1";
		}
		if(_strCPID == null || _strCPID.equals(""))
		{
			_strCPID = "1";
		}
		if(_strGameID == null || _strGameID.equals(""))
		{
			_strGameID = "1";
		}
		if(_strPushKey == null || _strPushKey.equals(""))
		{
			_strPushKey = "1";
		}


        if(_strqqAppId == null || _strqqAppId.equals(""))
        {
            _strqqAppId= "1";
        }
        if(_strqqAppKey == null || _strqqAppKey.equals(""))
        {
            _strqqAppKey = "1";
        }
        if(_strwxAppId == null || _strwxAppId.equals(""))
        {
            _strwxAppId = "1";
        }
        if(_strwxAppKey == null || _strwxAppKey.equals(""))
        {
            _strwxAppKey = "1";
        }

        if(_strmsdkAppkey == null || _strmsdkAppkey.equals(""))
        {
            _strmsdkAppkey = "1";
        }
	}
	
	/*初始化游戏数据*/
	public void initializeGameForSDK ()
    {
    }
	
	/*判断是否第一次玩*/
	public boolean isFirstPlay(HashMap<String, String> extraInfo)
    {
    	// Base answer is false for every input; a subclass can override it.
    	return false;
    }
	
	/*设置语言, 不支持的语言使用简体中文*/
	public void setLanguage(HashMap<String, String> extraInfo)
    {
		// With a null map, the current language is kept and re-checked. With a map that lacks the
		// key, get returns null and the next check sets simplified Chinese.
		if(extraInfo != null)
		{
	    	_strCurLanguage = extraInfo.get(_agentkey_Language);
		}
    	
		if(_strCurLanguage == null || _strCurLanguage.equals(""))
		{
			_strCurLanguage = _c_lang_Chinese_Simple;
		}
		// Any value outside the thirteen names falls back. For example, "Vietnamese" or a
		// lowercase "english" becomes Chinese_Simple.
		if(!_strCurLanguage.equals(_c_lang_English) && 
		   !_strCurLanguage.equals(_c_lang_German) &&
		   !_strCurLanguage.equals(_c_lang_Portuguese) && 
		   !_strCurLanguage.equals(_c_lang_French) &&
		   !_strCurLanguage.equals(_c_lang_Spanish) &&
		   !_strCurLanguage.equals(_c_lang_Italian) &&
		   !_strCurLanguage.equals(_c_lang_Russian) &&
		   !_strCurLanguage.equals(_c_lang_Turkish) &&
		   !_strCurLanguage.equals(_c_lang_Thai) &&
		   !_strCurLanguage.equals(_c_lang_Chinese_Simple) && 
		   !_strCurLanguage.equals(_c_lang_Chinese_Tradition) && 
		   !_strCurLanguage.equals(_c_lang_Japanese) && 
		   !_strCurLanguage.equals(_c_lang_Korean))
		{
			_strCurLanguage = _c_lang_Chinese_Simple;
		}
    }
	
	public final String getChannelName()
	{
		return _channelName;
	}
	
	/**
	 * Stores the flag and forwards it to each plugin present, so the agent and its plugins share
	 * one debug state.
	 */
	public void setDebugMode(boolean bDebug)
	{
		_isDebugMode = bDebug;
		if(_pUser != null)
		{
	        _pUser.setDebugMode(bDebug);
		}
		if(_pIAP != null)
		{
	        _pIAP.setDebugMode(bDebug);
		}
		if(_pShare != null)
		{
	        _pShare.setDebugMode(bDebug);
		}
    }

	//----------------------------SDK相关数据与处理----------------------------------
	
	//---------状态-------------------
	///游戏的启动流程：onCreateHandle->onStartHandle->onResumeHandle
	
	public void onRestart()
	{
	}

	public abstract void onPauseHandle(HashMap<String, String> extraInfo);

	public abstract void onResumeHandle(HashMap<String, String> extraInfo);

	public abstract void onStartHandle(HashMap<String, String> extraInfo);

	public void onStopBeforeSuperHandle(HashMap<String, String> extraInfo)
    {
    }
	
	public abstract void onStopHandle(HashMap<String, String> extraInfo);

	public void onDestroyHandle(HashMap<String, String> extraInfo) 
    {
    }

	//-----------消息传递----------------
	
	public void onActivityResultHandle(int requestCode, int resultCode, Intent data, HashMap<String, String> extraInfo)
    {
    }

	public void onConfigurationChangedHandle(Configuration newConfig, HashMap<String, String> extraInfo)
    {
    }

	public void onSaveInstanceStateHandle(Bundle outState, HashMap<String, String> extraInfo)
    {
    }

	public void onNewIntentHandle(Intent intent)
    {
    }

	public void onCreateHandle(Bundle savedInstanceState)
    {
    }

    public void onRequestPermissionsResultHandle(int requestCode, String[] permissions, int[] grantResults, HashMap<String, String> extraInfo) {
    }

    public void onWindowFocusChangedHandle(boolean hasFocus, HashMap<String, String> extraInfo) {
    }

    public void onBackPressedHandle(HashMap<String, String> extraInfo) {
    }

	//----------------------------数据获取----------------------------------
	
	///设置SDK动作监听接口
	public final void setActionListener(SDKActionListener listener)
	{
		// Replaces any earlier listener; getActionListener returns null until this has been
		// called.
		_lisenerSDKAct = listener;
	}

    public final SDKActionListener getActionListener()
    {
    	return _lisenerSDKAct;
    }
	
	//---------SDK信息-------------------
	//获取SDK的版本号
    public abstract String getSDKVersion();

    public abstract int getSDKType();
	
	/**
	 * These getters return whatever the constructor received, which is null for all three after
	 * the no-argument constructor.
	 */
	public final FendeBexUser getUserPlugin()
	{
		return _pUser;
	}
	
	public final OnlySDKIAP getIAPPlugin()
	{
		return _pIAP;
	}
	
	public final FendeBexShare getSharePlugin()
	{
		return _pShare;
	}
	
    /**
     * Base answer is false for every function type; a subclass can widen it.
     */
    public boolean isSupportFunction(AgentFuncType funcType)
    {
    	return false;
    }
    
}
