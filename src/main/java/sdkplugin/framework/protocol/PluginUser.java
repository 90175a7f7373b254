/*
 * Handles user accounts for the "fnsdk" channel through SsjjFNSDK. login installs a user listener
 * and starts the SDK login. The listener's success and switch-user callbacks store the uid, the
 * name and a session string built from the SDK's ext JSON, mark the user logged in and tell the
 * framework. Logout and account switching both go through switchUser, which uses the SDK's own
 * switch when supported, or else a logout followed by a fresh login coordinated by isSwitching.
 * submitExtendDataToSDK keeps the current role and zone in fields and chooses which SDK tracking
 * call to make.
 */
package sdkplugin.framework.protocol;

import android.util.Log;

import com.dorrolin.shihun.game.FlurryManager;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.HashMap;
import java.util.Map;

import fendebex.framework.enumtype.UserActionResultCode;
import fendebex.framework.enumtype.UserFunctionType;
import fendebex.framework.protocol.FendeBexUser;

public final class PluginUser extends FendeBexUser {
	@Override
	public String getPluginVersion() {
		return "0.1.0";
	}

	public PluginUser() {
		this._strCurUserID = "fnsdk_user";
		this._strCurUserName = "fnsdk_user";
		this._channelName = "fnsdk";
	}

	public void releaseData() {
		super.releaseData();
	}

	/**
	 * Static so that PluginIAP can read it through getUserUID without an instance. Each successful
	 * login or user switch overwrites it.
	 */
	static String UserID = "12345";

	/**
	 * The listener is replaced on every call before login starts, and results arrive only through
	 * its callbacks.
	 */
	@Override
	public void login(HashMap<String,String> hashLogin)
	{
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			
			@Override
			public void onLogoutException(String msg) {
				
			}
			
			// Only a logout started by switchUser, with isSwitching true, leads to a new login,
			// and the flag is cleared after that login call. Other logouts are not reported to the
			// framework.
			@Override
			public void onLogout() {
				if (isSwitching) {
					SsjjFNSDK.getInstance().login(_activity);
					isSwitching = false;
				}
			}
			
			// The session string is ext with its last character replaced by a serverkey entry and
			// a closing brace, so {"a":1} becomes {"a":1,"serverkey":<fixed key>}. An empty ext
			// makes substring throw, and a null ext throws NullPointerException.
			@Override
			public void onLoginSucceed(SsjjFNUser mUser) {
				String uid = mUser.uid;
				String name = mUser.name;
				userName = name;
				String ext = mUser.ext;
				String mess = "UserID: " + uid + "\nname: " + name
						+ "\nimage: ";
				_strCurUserID = mUser.uid;
				UserID = mUser.uid; //add for IAP
				
				int len = ext.length();
				ext = ext.substring(0,len-1) + ",\"serverkey\":\""+ "SERVER_KEY_PLACEHOLDER" +"\"" + "}";
				_strSessionID = ext;
				FlurryManager.LogEventOnce("requestProfile Success:".concat(mess));
				// Login state is set only when a listener is registered. Without one, _isLogin is
				// left unchanged, and getUserID and getSessionId go on returning "" while it is
				// false.
				if (_lisenerUserAct != null) {
					SetLoginState(true);
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("account", "");
					param.put("accesstoken", "");
					_lisenerUserAct.onUserActionResult(UserActionResultCode.kLoginSuccess, "", param);
					// This passes the SDK user's uid directly, not the uid field.
					SsjjFNSDK.getInstance().logLoginFinish(uid);
				}
			}
			
			// Failure and cancel both pass an empty map; only a failure carries the SDK message.
			@Override
			public void onLoginFailed(String msg) {
				if (_lisenerUserAct != null) {
					_lisenerUserAct.onUserActionResult(UserActionResultCode.kLoginFail, msg, new HashMap<String, String>());
				}
			}
			
			@Override
			public void onLoginCancel() {
				if (_lisenerUserAct != null) {
					_lisenerUserAct.onUserActionResult(UserActionResultCode.kLoginCancel, "", new HashMap<String, String>());
				}
			}

            // Handles a switch the same way as a successful login, plus an "onSwitchUser"
            // analytics event, so the framework sees kLoginSuccess for the new user.
            @Override
            public void onSwitchUser(SsjjFNUser mUser) {
                FlurryManager.LogEvent("onSwitchUser");
            	String uid = mUser.uid;
				String name = mUser.name;
				userName = name;
				String ext = mUser.ext;
				String mess = "UserID: " + uid + "\nname: " + name
						+ "\nimage: ";
				_strCurUserID = mUser.uid;
				UserID = mUser.uid; //add for IAP
				
				int len = ext.length();
				ext = ext.substring(0,len-1) + ",\"serverkey\":\""+ "SERVER_KEY_PLACEHOLDER" +"\"" + "}";
				_strSessionID = ext;
				FlurryManager.LogEventOnce("requestProfile Success:".concat(mess));
				if (_lisenerUserAct != null) {
					SetLoginState(true);
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("account", "");
					param.put("accesstoken", "");
					_lisenerUserAct.onUserActionResult(UserActionResultCode.kLoginSuccess, "", param);
					SsjjFNSDK.getInstance().logLoginFinish(uid);
				}
            }
		});
		SsjjFNSDK.getInstance().login(_activity);
	}

    /**
     * Set only by switchUser's logout path, and read and cleared in onLogout.
     */
    boolean isSwitching = false;

    /**
     * If the SDK supports neither switching nor logout, nothing happens and no result is reported.
     */
    public void switchUser() {
        if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
            SsjjFNSDK.getInstance().switchUser(_activity);
        } else if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {
            isSwitching = true;
            SsjjFNSDK.getInstance().logout(_activity);
        }
    }

	private void loginSuccess(Map<String, String> userInfo) {
	}

	/**
	 * Role and server state, filled in by submitExtendDataToSDK and read by the log methods below.
	 */
	protected String roleId = "";
	String roleName = "";
	String roleLevel = "";
	String str_zoneID = "";
	String str_zoneName = "";
    String uid = "";
    String userName = "";
    String serverId = "";
    String serverName = "";

	/**
	 * Passes the uid field, not the SDK user's uid that the login callbacks use.
	 */
	public void logLoginFinish() {
        SsjjFNSDK.getInstance().logLoginFinish(uid);
	}

	/**
	 * Sends roleLevel, userName and serverId in that order.
	 */
	public void logSelectServer() {
		SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
	}

	public void logCreateRole() {
        SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
	}

	public void logEnterGame() {
		SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
	}

	public void logRoleLevel() {
		SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
	}

	/**
	 * Logout and switchAccount, which calls this, both run switchUser; the map is ignored.
	 */
	public void logout(HashMap<String,String> hashLogout) {
		switchUser();
	}

	public void GuestLogin()
	{

	}
	
	public void switchAccount(HashMap<String,String> hashSwitchAct)
	{
		logout(hashSwitchAct);
	}
	
	/**
	 * Pause and exit screens are never shown; both methods are empty.
	 */
	public void showPauseScreen(HashMap<String,String> hashPause)
	{
		
	}
	
	public void showExitScreen(HashMap<String,String> hashExitScreen)
	{
		
	}
	
	public boolean isLogined()
	{
		return _isLogin;
	}
	
	/**
	 * Both getters return "" unless _isLogin is set.
	 */
	public String getSessionId()
	{
		return _isLogin?_strSessionID:"";
	}

	public String getUserID()
	{
		return _isLogin?_strCurUserID:"";
	}
    /**
     * Static reader that PluginIAP uses for the payment uid.
     */
    public static  String getUserUID()
    {
        return UserID;
    }
	
	/**
	 * In debug mode, null values from the map are logged as "null"; they are then stored as "".
	 * The previous submitted role and level are saved before being overwritten, so a submit
	 * without gameFlowType can detect a change.
	 */
	public void submitExtendDataToSDK(HashMap<String,String> hashData)
	{
		if(_isDebugMode)
		{
			Log.d(_channelName, "submitExtendDataToSDK");
		}
		
		if(null != hashData)
		{
			String str_gameFlowType = hashData.get("gameFlowType");
			roleId = hashData.get("roleID");
			roleName = hashData.get("roleName");
			roleLevel = hashData.get("roleLevel");
			str_zoneID = hashData.get("zoneID");
			str_zoneName = hashData.get("zoneName");
			
			if(_isDebugMode)
			{
				if(null == str_gameFlowType)
				{
					Log.d(_channelName, "gameFlowType: null");
				}
				else
				{
					Log.d(_channelName, "gameFlowType: " + str_gameFlowType);
				}
				
				if(null == roleId)
				{
					Log.d(_channelName, "roleID: null");
				}
				else
				{
					Log.d(_channelName, "roleID: " + roleId);
				}
				
				if(null == roleName)
				{
					Log.d(_channelName, "roleName: null");
				}
				else
				{
					Log.d(_channelName, "roleName: " + roleName);
				}
				
				if(null == roleLevel)
				{
					Log.d(_channelName, "roleLevel: null");
				}
				else
				{
					Log.d(_channelName, "roleLevel: " + roleLevel);
				}
				
				if(null == str_zoneID)
				{
					Log.d(_channelName, "zoneID: null");
				}
				else
				{
					Log.d(_channelName, "zoneID: " + str_zoneID);
				}
				
				if(null == str_zoneName)
				{
					Log.d(_channelName, "zoneName: null");
				}
				else
				{
					Log.d(_channelName, "zoneName: " + str_zoneName);
				}
			}
			
			if(null == roleId)
			{
				roleId = "";
			}
			
			if(null == roleName)
			{
				roleName = "";
			}
			
			if(null == roleLevel)
			{
				roleLevel = "";
			}
			
			if(null == str_zoneID)
			{
				str_zoneID = "";
			}
			
			if(null == str_zoneName)
			{
				str_zoneName = "";
			}

			String lastRoleId = submittedRoleId;
			String lastRoleLevel = submittedRoleLevel;
			submittedRoleId = roleId;
			submittedRoleLevel = roleLevel;
			serverId = str_zoneID;
			serverName = str_zoneName;
			// Each constant calls equals on the flow type, so a null flow type matches none of
			// them and falls through to the last two branches. Example with no flow type: a first
			// submit of role "r1" at level "1" logs select server, then enter game. A later submit
			// of "r1" at level "2" logs only the level, and repeating "r1" at "2" logs nothing.
			if (_c_userkey_gameFlowType_CreateRole.equals(str_gameFlowType)) {
				logCreateRole();
			} else if (_c_userkey_gameFlowType_UpgradeLevel.equals(str_gameFlowType)
					|| _c_userkey_gameFlowType_UpgradeLevelTo.equals(str_gameFlowType)) {
				logRoleLevel();
			} else if (_c_userkey_gameFlowType_LoginGame.equals(str_gameFlowType)) {
				logSelectServer();
			} else if (_c_userkey_gameFlowType_enterWorld.equals(str_gameFlowType)
					|| (str_gameFlowType == null && !roleId.equals(lastRoleId))) {
				// the engine's submit (JniProxy) has no flow type: a role submitted first is its entry into the world
				logSelectServer();
				logEnterGame();
			} else if (str_gameFlowType == null && !roleLevel.equals(lastRoleLevel)) {
				logRoleLevel();
			}
		}
	}

	// the role and level submitted last (submitExtendDataToSDK)
	private String submittedRoleId = "";
	private String submittedRoleLevel = "";
	
	/**
	 * Only records that the float window is open; no SDK call is made.
	 */
	public void openSDKFloatWnd(HashMap<String,String> hashParam)
	{
		if(!_isOpenedFloatWnd)
		{
			_isOpenedFloatWnd = true;
		}
	}
	
	/**
	 * This method and the three entry methods below it make no SDK call.
	 */
	public void enterPlatformCenter(HashMap<String,String> hashParam)
	{
		
	}
	
	public void enterPlatformForum(HashMap<String,String> hashParam)
	{
		
	}
	
	public void enterPlatformFeedback(HashMap<String,String> hashParam)
	{
		
	}
	
	public void enterService(HashMap<String,String> hashParam)
	{
		
	}
	
	public void doAntiAddictionQuery(HashMap<String, String> hashParam) {
		// not need to d any operation
	}
	
	public void doRealNameRegister(HashMap<String, String> hashParam) {
		// not need to d any operation
	}

	public void doGuestRegister(HashMap<String, String> hashParam) {
		// not need to d any operation
	}

    /**
     * Returns true only for login, forum, platform center and service; every other type returns
     * false.
     */
    @Override
    public boolean isSupportFunction(UserFunctionType type) {
        boolean isSupport = false;
        switch (type) {
            case kUserFuncTypeEnterForum:{

                isSupport = true;
            }
            break;
            case kUserFuncTypeEnterPlatformCenter:{

                isSupport = true;
            }
            break;
            case kUserFuncTypeLogIn:{
                isSupport = true;
            }
            break;
            case kUserFuncTypeEnterService:{
                isSupport = true;
            }
            break;

            default:break;
        }
        return isSupport;
    }
}
