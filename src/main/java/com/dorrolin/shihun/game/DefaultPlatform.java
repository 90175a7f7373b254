/*
 * Fallback channel platform with no SDK behind it, so the game can run its login, payment and menu
 * paths without a real channel. Apart from the login flag and the channel id read from GameApp,
 * every method is empty or returns a fixed value.
 */
package com.dorrolin.shihun.game;

import android.app.Activity;

public class DefaultPlatform implements ChannelPlatformInterface {

	private Activity gameActivity = null;
	/**
	 * Starts false and is only ever assigned false, by logoutPlatform and loginGameCallback, so
	 * isLogined always reports logged out.
	 */
	private boolean isLogin = false;

	public DefaultPlatform(Activity act) {

	}

	@Override
	public boolean isLogined() {
		return isLogin;
	}

	@Override
	public boolean isGuest() {
		return false;
	}

	@Override
	public void login(String loginType) {

	}
	
	@Override
	public void loginQQorWeixin(int qq_weixin){
		
	}

	@Override
	public void changeAccount() {

	}

	@Override
	public String getSessionId() {
		return "";
	}

	@Override
	public void guestRegister() {

	}

	@Override
	public String getUserName() {

		return "";
	}

	@Override
	public String getUserID() {
		return "";
	}

	// 用户中心
	@Override
	public void enterPlatformCenter() {

	}

	@Override
	public void enterPlatformForum() {

	}

	@Override
	public boolean hasPlatformCenter() {
		return true;
	}

	@Override
	public boolean hasPlatformForum() {
		return true;
	}

	@Override
	public String getPlatformCenterName() {
		return "default text";
	}

	@Override
	public String getPlatformForumName() {
		return "default text";
	}

	// 用户反馈
	@Override
	public void enterPlatformFeedback() {

	}

	@Override
	public boolean hasFeedback() {
		return true;
	}

	@Override
	public String getPlatformFeedbackName() {
		return "问题反馈";
	}

	public String getPlatformID() {
		return "addefault";
	}
	
	public String getChannelID(){
		// Unlike the fixed identifiers in this class, this value comes from the running
		// application object, so it follows whatever channel id GameApp holds.
		return GameApp.getApp().getChannelId();
	}

	public String getPlatformHockeyAppID() {
		return "YOUR_HOCKEYAPP_APP_ID";
	}

	// 支付相关接口

	public int purchase(String orderNo, int itemId, String itemName,
			int itemNum, float price,
			int serviceID, String payType,String roleName,
			String roleID,String rate,int roleLevel) {
		// Returns 0 without starting any payment; none of the order, item, price or role arguments
		// are read.
		return 0;
	}

	public void enterService(String serviceName, String roleID, String roleName) {

	}
	
	@Override
	public void release(){
	
	}
	
	@Override
	public void setValues(String jsonContent){
		
	}

	public void logoutPlatform() {
		isLogin = false;
	}

	public void loginGameCallback() {
		isLogin = false;
	}

	@Override
	public int getPlatformName() {
		return 0;
	}

	@Override
	public String getSDKVersion() {
		return "";
	}
	@Override
	public void showPauseScreen() {
		
	}
	@Override
	public boolean showExitScreen(){
		return false;
	}
	@Override
	public boolean supportFeature(int feature) {
		// Only feature number 1 is reported as supported: supportFeature(1) returns true, while
		// any other value, such as 2, falls through the switch and returns false.
		boolean ret = false;
		
		switch(feature){
		
		case 1:
			ret = true;
			break;
				
		}
		
		return ret;
	}
	@Override
	public void postinitializeGame(){
		
	}

	@Override
	public void submitExtendDataToSDK(int roleID, String roleName,
			int roleLevel, int serverID, String serverName) {
		
	}
	
}
