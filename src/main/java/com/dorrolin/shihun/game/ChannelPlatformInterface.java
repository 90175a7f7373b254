package com.dorrolin.shihun.game;

public interface ChannelPlatformInterface
{
	 void postinitializeGame();

	/**
	 * 获取Channel ID，java.lang.String
	 * 
	 * @return
	 */
	 String getChannelID();

	/**
	 * 获取PlatformName
	 * 
	 * @return
	 */
	 int getPlatformName();

	/**
	 * 获取平台ID，java.lang.String
	 * 
	 * @return
	 */
	 String getPlatformID();

	/**
	 * 返回是否支持登录反馈更多功能
	 * 
	 * @param FeatureID
	 *            int
	 * @return 是否支持功能
	 */
	 boolean supportFeature(int FeatureID);

	/**
	 * 显示Exit界面
	 * 
	 * @return boolean 是否显示成功
	 */
	 boolean showExitScreen();

	/**
	 * 显示Pause界面
	 */
	 void showPauseScreen();

	/**
	 * 平台sdk的版本
	 * 
	 * @return
	 */
	 String getSDKVersion();

	/**
	 * 获取用户信息，平台UID
	 * 
	 * @return
	 */
	 String getUserID();

	 String getUserName();

	/**
	 * 平台的session
	 * 
	 * @return
	 */
	 String getSessionId();

	/**
	 * 提交游戏玩家信息到渠道SDK上
	 */
	 void submitExtendDataToSDK(int setType, String roleForPay,
			int lev, int serverId, String serverName);

	 void setValues(String values);

	void loginQQorWeixin(int authorization);

 boolean isLogined();
	
	void enterService(String serverID, String roleName, String roleID);  

	void release();
	
	/**
	 * 进入论坛
	 */
	void enterPlatformForum();

	void logoutPlatform();

	String getPlatformForumName();

	boolean hasPlatformForum();

	String getPlatformCenterName();

	boolean hasPlatformCenter();

	void enterPlatformCenter();

	String getPlatformFeedbackName();

	boolean hasFeedback();

	void enterPlatformFeedback();

	/**
	 * 切换帐号
	 */
	void changeAccount();
	
	/**
	 * 渠道使用深度登陆接口
	 */
	void login(String extern);
	
	String getPlatformHockeyAppID();
	
	boolean isGuest();
	
	int purchase(String orderId, int paramInt, String productName,
			int paramInt2, float originalPrice, int currencyCode, String category,
			String userID, String s, String productID, int orderIDType);
	
	void guestRegister();
	
	void loginGameCallback();
}
