/*
 * Base for a user-account plugin. It keeps the login flag and the current user id, name and
 * session, and declares login, logout, account switch, registration and platform-screen actions
 * for a subclass to carry out. The id, name and session getters reveal their values only while the
 * login flag is set, so stored values stay hidden until SetLoginState(true) is called. It holds a
 * user-action listener and an exit callback for subclasses to use. releaseData, run from the
 * agent's release, clears the login state.
 */
package fendebex.framework.protocol;

import android.view.KeyEvent;

import java.util.HashMap;

import fendebex.framework.enumtype.UserFunctionType;
import fendebex.framework.listener.ExitGameCallBack;
import fendebex.framework.listener.UserActionListener;

/**
 * 用户信息
 */
public abstract class FendeBexUser extends FendeBexProtocol{
    //常量key定义
    public static final String _userkey_userid = "userid";
    /**
     * Key names for callers building extraInfo maps; this class reads none of them itself.
     */
    public static final String _userkey_sex = "sex";
    public static final String _userkey_serviceName = "serviceName";
    public static final String _userkey_zoneID = "zoneID";
    public static final String _userkey_zoneName = "zoneName";
    public static final String _userkey_roleID = "roleID";
    public static final String _userkey_roleName = "roleName";
    public static final String _userkey_roleLevel = "roleLevel";
    public static final String _userkey_balance = "balance";
    public static final String _userkey_power = "power";
    public static final String _userkey_vip = "vip";
    public static final String _userkey_vipLevel = "vipLevel";
    public static final String _userkey_vipExp = "vipExp";
    public static final String _userkey_roleExp = "roleExp";
    public static final String _userkey_roleFactionName = "factionName";
    public static final String _userkey_roleCreateTime = "roleCreateTime";
    
    public static final String _userkey_lastLogoutTime = "lastLogoutTime";
    public static final String _userkey_lastOperation = "lastOperation";
    public static final String _userkey_lastScene = "lastScene";
    public static final String _userkey_newAccount = "newAccount";
    public static final String _userkey_loginTime = "loginTime";
    
    public static final String _userkey_ranking = "ranking";
    public static final String _userkey_gender = "gender";
    public static final String _userkey_profession = "profession";
    public static final String _userkey_friendlist = "friendlist";
    public static final String _userkey_fightpower = "fightpower";
    public static final String _userkey_onlineTime = "onlineTime";
    
    public static final String _userkey_extra = "extra";
    public static final String _userkey_type = "type";
    public static final String _userkey_msgType = "msgType";
    public static final String _userkey_partyid = "partyid";
    public static final String _userkey_partyname = "partyname";
    public static final String _userkey_professionid = "professionid";
    public static final String _userkey_professionroleid = "professionroleid";
    public static final String _userkey_professionrolename = "professionrolename";
    public static final String _userkey_partyroleid = "partyroleid";
    public static final String _userkey_partyrolename = "partyrolename";
    public static final String _userkey_accesstoken = "accesstoken";
    public static final String _userkey_loginType = "loginType";
    
    public static final String _userkey_money = "money";
    
    public static final String _userkey_gameFlowType = "gameFlowType";
    public static final String _c_userkey_gameFlowType_CreateRole = "createRole";
    public static final String _c_userkey_gameFlowType_UpgradeLevel = "upgradeLevel";
    public static final String _c_userkey_gameFlowType_ExitGame = "exitGame";
    public static final String _c_userkey_gameFlowType_enterWorld = "enterWorld";
    public static final String _c_userkey_gameFlowType_LoginGame = "loginGame";
    public static final String _c_userkey_gameFlowType_OnStop = "onstop";
    public static final String _c_userkey_gameFlowType_OnLogout = "onlogout";
    public static final String _c_userkey_gameFlowType_UpgradeLevelTo = "upgradeLevelTo";
    
    public static final String _userkey_expSum = "expSum";
    public static final String _userkey_moneySum = "moneySum";
    public static final String _userkey_firstCurrency = "firstCurrency";
    public static final String _userkey_secondCurrency = "secondCurrency";
    
    //----------------------------公共数据----------------------------------
    //用户信息
  	protected boolean _isLogin = false;
  	/**
  	 * Public, so it can be written directly or through SetUserID; the getters below return "" for
  	 * these while logged out.
  	 */
  	public String _strCurUserID = "";
  	public String _strCurUserName = "";
  	public String _strSessionID = "";
  	//其它
  	public boolean _isOpenedFloatWnd = false;
	protected UserActionListener _lisenerUserAct = null;
	protected ExitGameCallBack _exitGameCallBack = null;
	
	@Override
	public String getPluginName() {
		return "UserPlugin";
	}
	
	/**
	 * Clears the login flag, which makes the id, name and session getters return "". The stored
	 * strings themselves are kept.
	 */
	public void releaseData(){
		SetLoginState(false);
		_isOpenedFloatWnd = false;
    }
	
	//===========================//===========//===========//
	public final void SetLoginState(boolean bLogin)
	{
		_isLogin = bLogin;
	}
	
	//是否登录
	public boolean isLogined()
	{
		return _isLogin;
	}
	
	//获取sessionId
	public String getSessionId()
	{
		// Returns "" when logged out, for example after releaseData, even if _strSessionID still
		// holds a value.
		return (_isLogin ? _strSessionID : "");
	}
	
	//获取用户ID
	public String getUserID()
	{
		return (_isLogin ? _strCurUserID : "");
	}
	
	/**
	 * Sets the id without touching the login flag, so getUserID keeps returning "" until
	 * SetLoginState(true) is called.
	 */
	public final void SetUserID(String userID)
	{
		_strCurUserID = userID;
	}
	
	//获取用户名
	public String getUserName()
	{
		return (_isLogin ? _strCurUserName : "");
	}
	
	//切换帐号
	public abstract void switchAccount(HashMap<String, String> extraInfo);
	
	//判断是否为游客登录, 默认为false
	public boolean isGuest()
	{
		return false;
	}
	
	//onKeyDownBackPressedAfter
	public boolean showExitScreenAfterOnKeyDownBackPressEvent(KeyEvent event, HashMap<String, String> extraInfo)
    {
    	return false;
    }
	
	/* 提交游戏扩展数据, 由子类实现 */
	public void submitExtendDataToSDK(HashMap<String, String> extraInfo)
    {
    }
	
	/**
	 * Replaces any earlier user-action listener; getActionListener returns null until this is
	 * called.
	 */
	public final void setActionListener(UserActionListener listener)
	{
		_lisenerUserAct = listener;
	}

	public final UserActionListener getActionListener()
	{
		return _lisenerUserAct;
	}

	/**
	 * Replaces any earlier exit callback; getExitGameCallBack returns null until this is called.
	 */
	public final void setExitGameCallBack(ExitGameCallBack callBack)
	{
		_exitGameCallBack = callBack;
	}

	public final ExitGameCallBack getExitGameCallBack()
	{
		return _exitGameCallBack;
	}

	/** 
* isSupportFunction
     *@retrun   boolean  true: support others not support
     */
    public boolean  isSupportFunction(UserFunctionType funcType)
    {
    	// Reports every function type as unsupported unless a subclass overrides this.
    	return false;
    }
	
	//----------------------------公共处理----------------------------------
	
	public abstract void login(HashMap<String, String> extraInfo);

    public abstract void logout(HashMap<String, String> extraInfo);

    public abstract void openSDKFloatWnd(HashMap<String, String> extraInfo);

    public abstract void doGuestRegister(HashMap<String, String> extraInfo);

    public abstract void doRealNameRegister(HashMap<String, String> extraInfo);	
    
    //显示退出界面
    public abstract void showExitScreen(HashMap<String, String> extraInfo);
    
    public abstract void showPauseScreen(HashMap<String, String> extraInfo);
    
    /**防沉迷查询*/
    public abstract void doAntiAddictionQuery(HashMap<String, String> extraInfo);
   
    public abstract void enterPlatformCenter(HashMap<String, String> extraInfo);
    
    public abstract void enterPlatformFeedback(HashMap<String, String> extraInfo);
    
    public abstract void enterPlatformForum(HashMap<String, String> extraInfo);
    
    public abstract void enterService(HashMap<String, String> extraInfo);
}
