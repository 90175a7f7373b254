package com.dorrolin.shihun.game;

public class ChannelPlatformConstant {
	/**
	 * 游戏横竖屏
	 */
	public final static boolean IS_LANDSCAPE = true;

	/**
	 * 是否透明底
	 */
	public final static boolean IS_BG_TRANSPARENT = false;

	public final static boolean DEBUG_MODE = false;

	// 渠道SDK编号
	public final static int SDK_NONE = 0;
	public final static int SDK_91 = 1;
	public final static int SDK_UC = 2;
	public final static int SDK_QH = 3;
	public final static int SDK_DJ = 4;
	public final static int SDK_XM = 5;
	public final static int SDK_DK = 6;
	public final static int SDK_TIGER = 7;
	public final static int SDK_CK = 8;
	public final static int SDK_CK_GFAN = 8; // 果粉独享服
	public final static int SDK_CK_LENOVO = 8; // 联想
	public final static int SDK_NEARME = 9; // 近我
	public final static int SDK_WDJ = 10;// 豌豆荚
	public final static int SDK_UNICOM = 11;// 联通
	public final static int SDK_EFUN = 12;// 环宇
	public final static int SDK_KENO = 13;// 凯诺
	public final static int SDK_MOBILE = 14;// 移动
	public final static int SDK_ANZHI = 15;// 安智
	public final static int SDK_LENOVO = 16;// 联想
	public final static int SDK_ANZHI2 = 17;// 安智2
	public final static int SDK_LEMON = 18;// 乐商店
	public final static int SDK_KUWO = 19;// 酷我
	public final static int SDK_TENCENT = 20;// 应用宝
	public final static int SDK_LINYOU = 21;// 邻友

	/**
	 * 登录状态定义
	 */
	// 登录成功，并为实名用户
	public final static int LOGIN_STATUS_SUCCESS = 0;
	// 登录成功，但为游客模式
	public final static int LOGIN_STATUS_GUEST_SUCCESS = 1;
	// 登录出现错误
	public final static int LOGIN_STATUS_ERROR = 2;
	// 登出
	public final static int LOGIN_STATUS_LOGOUT = 3;

	public final static int PAY_STATUS_SUCCESS = 3;
	public final static int PAY_STATUS_SUBMITTED = 4;
	public final static int PAY_STATUS_ERROE = 5;

	public final static int AUTO_LOGIN = 256;
	
	// Hockey相关ID，新SDK需要自行创建Hocket，并设置id
	public final static String HOCKEYID_NONE = "YOUR_HOCKEYAPP_ID_NONE"; // 测试ID
	public final static String HOCKEYID_UC = "YOUR_HOCKEYAPP_ID_UC";
	public final static String HOCKEYID_DJ = "YOUR_HOCKEYAPP_ID_DJ";
	public final static String HOCKEYID_QH = "YOUR_HOCKEYAPP_ID_QH"; 
	public final static String HOCKEYID_XM = "YOUR_HOCKEYAPP_ID_XM"; 
	public final static String HOCKEYID_91 = "YOUR_HOCKEYAPP_ID_91"; 
	public final static String HOCKEYID_DK = "YOUR_HOCKEYAPP_ID_DK"; 
	public final static String HOCKEYID_TIGER = "YOUR_HOCKEYAPP_ID_TIGER"; 
	public final static String HOCKEYID_WDJ = "YOUR_HOCKEYAPP_ID_WDJ"; 
	public final static String HOCKEYID_NEARME = "YOUR_HOCKEYAPP_ID_NEARME"; 
	public final static String HOCKEYID_CK = "YOUR_HOCKEYAPP_ID_CK"; 
	

	// SDK功能类型，对应到平台触发来执行对应的实现
	public final static int FEATURE_SWITCH_ACCOUNT = 1; // 切换账号
	public final static int FEATURE_LIANXIKEFU = 2; // 联系客服
	public final static int FEATURE_MOREGAME = 3; // 更多游戏
	public final static int FEATURE_FAQ = 4; // 常见问题

}
