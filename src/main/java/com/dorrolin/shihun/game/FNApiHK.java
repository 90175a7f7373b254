/*
 * Shared vocabulary for talking to the channel SDK layer: names of SDK operations, with the
 * "hw_api_" prefix, names of the parameter keys passed with them, with the "hw_param_" prefix,
 * plus four language codes, two channel ids and the 0/1 result codes. It has no state and no
 * methods. The string values, not the Java names, are the actual keys. Because these are
 * compile-time constants, Java copies their values into each class that uses them, so a changed
 * value takes effect only where that code is recompiled.
 */
package com.dorrolin.shihun.game;

public class FNApiHK {
	
	/****************************************定义语言********************************************/
	public static final String language_cn = "cn";
	/**
	 * Language codes are short lowercase strings used as they stand; "en" and "ru" coincide with
	 * ISO 639-1 language codes, while "cn" and "hk" are not ISO 639-1 codes, so these values are
	 * not interchangeable with Locale language tags.
	 */
	public static final String language_en = "en";
	public static final String language_hk = "hk";
	/**
	 * These four codes are the full set defined here; any other language string has no constant
	 * and would have to be written literally.
	 */
	public static final String language_ru = "ru";
	/************************************************************************************************/

	/****************************************定义Api的名字********************************************/
	/**
	 * 切换语言
	 */
	public static final String api_selectLanguage = "hw_api_selectLanguage";
	/**
	 * 获取Facebook好友列表
	 */
	public static final String api_getFBFriendList = "hw_api_getFBFriendList";
	
	/**
	 * Differs from api_getFBFriendList in its suffix and in the lower-case "f" of "friend", so the
	 * two are distinct keys; Java string comparison is case-sensitive, so the exact casing is part
	 * of the key.
	 */
	public static final String api_getFBfriendListWithAppInstall = "hw_api_getFBfriendListWithAppInstall";
	/**
	 * 邀请Facebook好友加入游戏
	 */
	public static final String api_inviteFBfriends = "hw_api_inviteFBfriends";
	/**
	 * 分享消息到FaceBook
	 */
	public static final String api_showShareDialog = "hw_api_fbShowShareDialog";
	/**
	 * 显示Facebook点赞对话框
	 */
	public static final String api_showLikeDialog = "hw_api_fbShowLikeDialog";
	/**
	 * 点赞Facebook主页
	 */
	public static final String api_fbLike = "hw_api_fbLike"; 	
	
	/**
	 * 翻译
	 */
	public static final String api_translate_content = "hw_api_translateContent";
	//获取用户的地区信息
	public static final String api_getRegionInfo = "hw_api_getRegionInfo";
	/**
	 * google服务相关
	 */
	/**
	 * 连接服务
	 */
	public static final String api_googleService_connect = "hw_api_googleService_connect";
	/**
	 * 断开服务
	 */
	public static final String api_googleService_disconnect = "hw_api_googleService_disconnect";
	/**
	 * 查看成就列表
	 */
	public static final String api_googleService_showAchievements = "hw_api_googleService_showAchievements";
	/**
	 * 查看排行榜
	 */
	public static final String api_googleService_showLeaderboards = "hw_api_googleService_showLeaderboards";
	/**
	 * 解锁成就
	 */
	public static final String api_googleService_unLockAchievement = "hw_api_googleService_unLockAchievement";
	/**
	 * 提交分数，上传到排行榜
	 */
	public static final String api_googleService_submitLeaderboardScore = "hw_api_googleService_submitLeaderboardScore";
	/**
	 * 查询是否连接成功
	 */
	public static final String api_googleService_checkConnect = "hw_api_googleService_checkConnect";
	/**
	 * 数据统计
	 */
	public static final String api_logEventLog = "hw_api_logEventLog";
	/**
	 * 点击进入游戏
	 */
	public static final String api_logClickEnterGame = "hw_api_logClickEnterLog";
	/**
	 * 登录前开始加载
	 */
	public static final String api_logloadStartBeforeLogin = "hw_api_logloadStartBeforeLogin";
	/**
	 * 登录前加载完成
	 */
	public static final String api_logloadFinishBeforeLogin = "hw_api_logloadFinishBeforeLogin";
	/**
	 * 账号登录
	 */
	public static final String api_logLoginEvent = "hw_api_logAccountEvent";
	/**
	 * 服务器登录
	 */
	public static final String api_loginServerLog = "hw_api_loginServerLog";
	/**
	 * 角色登录
	 */
	public static final String api_logRoleLogin = "hw_api_logRoleLoginLog";
	/**
	 * 加入帮派
	 */
	public static final String api_logJoinGangs = "hw_api_logJoinGangs";
	/**
	 * 结婚
	 */
	public static final String api_logMarry = "hw_api_logMarry";
	/**
	 * 引导完成
	 */
	public static final String api_logFinishGuide = "hw_api_logFinishGuide";
	/**
	 * 玩家世界发言
	 */
	public static final String api_logSpeakWorld = "hw_api_logSpeakWorld";
	
	/**
	 * 支付成功
	 */
	public static final String api_logPaySuccess = "hw_api_logPaySuccess";
	
	/**
	 * 获取头像
	 */
	public static final String api_getHeadImage = "hw_api_getHeadImage";
	/**
	 * 上传头像
	 */
	public static final String api_uploadHeadImage = "hw_api_uploadHeadImage";
	
	/**
	 * 打开客服系统
	 */
	public static final String api_openCustomerServices = "hw_api_openCustomerServices";
	
	/**
	 * 获取已安装游戏的VK好友列表
	 */
	public static final String api_getVKFriendWithInstall = "hw_api_getVKFriendWithInstall";
	/**
	 * 获取未安装游戏的VK好友列表
	 */
	public static final String api_getVKFriendWithUninstall = "hw_api_getVKFriendWithUninstall";
	
	/**
	 * 获取FB用户信息（Facebook）
	 */
	public static final String api_getFBUserInfo = "hw_api_getFBUserInfo";
	
	/**
	 * 将临时或者游客账号与社交平台进行绑定
	 */
	public static final String api_bindTempAccount = "hw_api_bindTempAccount";
	
	/**
	 * 加入VK群组
	 */
	public static final String api_joinVKGroup = "hw_api_joinVKGroup";
	
	/**
	 * 邀请VK好友
	 */
	public static final String api_inviteToVK = "hw_api_inviteToVK";
	/**
	 * 商店评价引导
	 */
	public static final String api_storePraiseGuide = "hw_api_storePraiseGuide";
	
	
	/***********************************************渠道相关的Api*************************************************/
	//yof渠道对应的Id
	public static final String FN_PLAT_YOF = "8001";
	//HK渠道对应的Id
	public static final String FN_PLAT_HK = "2001";
	
	//激励视频广告是否可用
	public static final String api_isRewardedVideoAvailable = "hw_api_isRewardedVideoAvailable";
	
	//显示广告
	public static final String api_showRewardedVideo = "hw_api_showRewardedVideo";
	
	/********************************************定义参数的名字**************************************/	
	
	//通过google服务解锁成就的Id
	public static final String param_googleService_achievementId = "hw_param_google_achievementId";
	
	//设置分数到指定排行榜的Id
	public static final String param_googleService_leaderboardId = "hw_param_google_leaderboardId";
	//要提交到排行榜上的分数
	public static final String param_googleService_score = "hw_param_google_score";
	
	/**
	 * ************************************数据统计log相关参数********************************
	 */
	//数据统计的事件名
	public static final String param_log_eventName = "hw_param_logEventName";
	/**
	 * 登录类型
	 */
	public static final String param_log_loginType = "hw_param_loginType";
	/**
	 * The log parameters for server, role id and role name use a "hw_param_log_" prefix, so they
	 * are separate keys from param_serverId and param_roleId further down, whose values lack the
	 * "log_" segment; a value put under one is not found under the other.
	 */
	public static final String param_log_serverId = "hw_param_log_serverId";
	public static final String param_log_roleId = "hw_param_log_roleId";
	public static final String param_log_roleName = "hw_param_log_roleName" ;
	/**
	 * 金钱数
	 */
	public static final String param_log_money = "hw_param_log_money";
	/**
	 * 完成引导的ContentId
	 */
	public static final String param_logFinishGuide_contentId = "hw_param_logFinishGuide_contentId";
	
	
	
	//参数的语言类型
	public static final String param_language_type = "hw_param_language_type";
	/**
	 * facebook相关参数
	 */
	/**
	 * fb 自己的UserId
	 */
	public static final String param_fb_user_id = "hw_param_fb_user_id";
	/**
	 * fb 自己的名字
	 */
	public static final String param_fb_user_name = "hw_param_fn_user_name";
	/**
	 * 自己的头像信息
	 */
	public static final String param_fb_user_imageUrl = "hw_param_fn_user_imageUrl";
	/**
	 * fb 朋友列表
	 */
	public static final String param_fb_friendlist = "hw_param_fb_friendlist";
	
	/**
	 * 好友的Id
	 */
	public static final String param_fb_friend_id = "hw_param_fb_friend_id";
	/**
	 * 好友的UserId
	 */
	public static final String param_fb_friend_userId = "hw_param_fb_friend_userId";
	/**
	 * 好友昵称
	 */
	public static final String param_fb_friend_userName = "hw_param_fb_friend_userName";
	/**
	 * 好友头像
	 */
	public static final String param_fb_friend_imageUrl = "hw_param_fb_friend_imageUrl";
	/**
	 * 好友的Facebook名字
	 */
	public static final String param_fb_friend_fbName = "hw_param_fb_friend_fbName";
	/**
	 * fb 邀请好友列表
	 */
	public static final String param_idsToInvite = "hw_param_idsToInvite";
	//邀请文案
	public static final String param_inviteDoc = "hw_param_inviteDoc";
	
	//点赞Facebook主页时使用的服务器Id
	public static final String param_fb_severId = "hw_param_fb_serverId";
	
	//切换语言时的国家
	public static final String param_country = "hw_param_country";
	//切换语言时的语言
	public static final String param_lang = "hw_param_lang";

	/**
	 * 翻译内容
	 */
	public static final String param_content = "hw_param_translate_content";
	/**
	 * Has no doc comment; as with every key here, only the string is defined, and nothing in this
	 * class fixes what kind of value travels under it.
	 */
	public static final String param_location = "hw_param_location";
	/**
	 * 图片相关参数
	 */
	//图片ID
	public static final String param_imageId = "hw_param_imageId";
	//图片URL
	public static final String param_imageUrl = "hw_param_imageUrl";
	//图片定制尺寸大小
	public static final String param_imageCustomSize = "hw_param_imageCustomSize";
	//图片数据
	public static final String param_imageData = "hw_param_imageData";
	//图片的类型
	public static final String param_imageType = "hw_param_imageType";
	
	//是否压缩图片
	public static final String param_imageIsCompress = "hw_param_imageIsCompress";
	
	/**
	 * Sits in the image parameter group; its value is distinct from those of param_imageUrl and
	 * param_imageData, so each of the three is a separate key.
	 */
	public static final String param_imagePath = "hw_param_imagePath";
	
	//游戏中角色信息相关
	//游戏的角色Id
	public static final String param_roleId = "hw_param_roleId";
	//游戏的服务器Id
	public static final String param_serverId = "hw_param_serverId";
	
	
	
	/**
	 * 绑定临时账号
	 */
	//时间戳
	public static final String param_bind_timestamp = "hw_param_bind_timestamp";
	//用户UID
	public static final String param_bind_suid = "hw_param_bind_suid";
	//用户名称
	public static final String param_bind_username = "hw_param_bind_username";
	//签名字符串
	public static final String param_bind_suidSignStr = "hw_param_bind_suidSignStr";
	
	
	/************************************************一些公用的常量****************************************/
	public static final String param_fb_roleId = "hw_param_fb_roleId";
	
	//取消或者失败的表示符号
	public static final int code_failure = 0;
	
	//成功的表示符号
	public static final int code_success = 1;
	
	//视频广告的相关参数
	public static final String param_video_placementId = "hw_param_video_placementId";
	/**
	 * The video ad keys share the "hw_param_video_" prefix; placement id and placement name are
	 * separate keys, so a message can carry either or both.
	 */
	public static final String param_video_placementName = "hw_param_video_placementName";
	public static final String param_video_rewardName = "hw_param_video_rewardName";
	/**
	 * Reward name and amount are separate keys, and this class fixes no numeric type for the
	 * amount, so sender and reader have to agree on how it is encoded.
	 */
	public static final String param_video_rewardAmount = "hw_param_video_rewardAmount";
	/**
	 * Like the other video keys this is only a name; the class defines no set of allowed
	 * positions.
	 */
	public static final String param_video_position = "hw_param_video_position";
	
	//VK群组
	public static final String param_vk_group_link = "hw_param_vk_group_link"; // 群组邀请链接
	/**
	 * The trailing comments mark this key as the group id and the one above as the invite link,
	 * both with the "hw_param_vk_group_" prefix; the VK friend list key below lacks the "vk"
	 * segment, as "hw_param_friendlist".
	 */
	public static final String param_vk_group_id = "hw_param_vk_group_id"; // 群组ID
	
	//VK好友信息
	//当前登录的用户名字
	public static final String param_vk_user_name = "hw_param_vk_user_name";
	//当前登录用户Id
	public static final String param_vk_user_id = "hw_param_vk_user_id";
	//当前用户头像
	public static final String param_vk_user_photo = "hw_param_vk_user_photo";
	//VK的好友列表
	public static final String param_vk_friendlist = "hw_param_friendlist";
	//具体的好友
	//VK好友Id
	public static final String param_vk_friend_id = "hw_param_vk_friend_id";
}
