/*
 * Keeps the SDK's static region and language state: the selected region code (EN, RU, HK, CN, JP
 * or GER), the user's country and continent, and the _region_ preferences that persist them. init
 * must run first, since it stores the Context used by updateRegion, creates the RegionInfo that
 * setSpLocation writes and fills the lookup tables. On a first start with no saved region, the
 * region comes from the SDK type or, for YOF, from the device country and time zone. Later lookups
 * map the current region to a locale string and a language folder name.
 */
package com.welvaren.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.util.LogUtil2;
import com.welvaren.net.util.PrefsUtil;
import com.welvaren.net.util.StringUtil;
import com.welvaren.net.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WelvarenLanguage {
	public static final String EN =  "EN";
	public static final String RU =  "RU";
	public static final String HK =  "HK";
	public static final String CN =  "CN";
	public static final String JP =  "JP";
	public static final String GER =  "GER";
	public static final String LOCATION_ASIA = "asia";
	public static final String LOCATION_EUROPE = "europe";
	private static final Map<String, String> regionMap;
	private static final Map<String, String> localeMap;
	private static final Map<String, String> languageDirMap;
	/**
	 * Region code in memory, set by init, updateRegion and needUpdateRegion and read by getLocale
	 * and getLanguageFileDir.
	 */
	private static String currentRegion;
	private static Context appContext;//用于updateRegion保存地区
	private static RegionInfo regionInfo; //地区信息
	private static List<String> timeZones = new ArrayList<>();//亚洲4个时区
	static {
		regionMap = new HashMap<>();
		localeMap = new HashMap<>();
		languageDirMap = new HashMap<>();
		timeZones.add("GMT+07:00"); //曼谷时间，GMT+ 7:00
		timeZones.add("GMT+08:00"); //香港时间，GMT+ 8:00
		timeZones.add("GMT+09:00"); //首尔时间，GMT+ 9:00
		timeZones.add("GMT+10:00"); //悉尼时间，GMT+10:00
	}
	private static final String[] asiaCountries = {
			"CN", //中国关键字
			"HK", //中国香港关键字
			"MO", //中国澳门关键字
			"TW", //中国台湾关键字
			"KP", //朝鲜关键字
			"KR", //韩国关键字
			"MN", //蒙古关键字
			"JP", //日本关键字
			"VN", //越南关键字
			"LA", //老挝关键字
			"KH", //柬埔寨关键字
			"MM", //缅甸关键字
			"TH", //泰国关键字
			"MY", //马来西亚关键字
			"SG", //新加坡关键字
			"ID", //印尼关键字
			"PH", //菲律宾关键字
			"BN", //文莱关键字
			"TLS", //东帝汶关键字
			"LK", //斯里兰卡关键字
			"MV", //马尔代夫关键字
			"PK", //巴基斯坦关键字
			"IN", //印度关键字
			"BD", //孟加拉关键字
			"NP", //尼泊尔关键字
			"BHU", //不丹关键字
			"AU", //澳大利亚关键字
	};

	/**
	 * 初始化
	 * @param context 上下文
	 * @param haiweiSdkType sdk类型
	 */
	public static void init(Context context, WelvarenSdkTypeUtil.SdkType haiweiSdkType) {
		appContext = context;
		regionInfo = new RegionInfo();
		initRegionMap();
		initLocaleMap();
		initLanguageDirMap();
		// A saved region wins; an empty saved value triggers resolveRegionForType, which may
		// itself save region and location.
		SharedPreferences sp = context.getSharedPreferences("_region_", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		//region 为HK或者CN等
		currentRegion = sp.getString("region", "");
		if (TextUtils.isEmpty(currentRegion)) {
			currentRegion = resolveRegionForType(context, haiweiSdkType);
		}
		//country 为本地国家，由系统配置的国家
		regionInfo.country = Locale.getDefault().getCountry();
		// An empty Locale country falls back to DE, which getLocationForCountry maps to europe.
		if (TextUtils.isEmpty(regionInfo.country)){
			regionInfo.country = "DE";
		}
		//location 为本地所在大洲，依据本地国家得出的结果
		regionInfo.location = sp.getString("location", "");
		// A stored location takes precedence; otherwise the country decides, e.g. JP gives asia
		// and DE gives europe, and the result is queued for saving.
		if (TextUtils.isEmpty(regionInfo.location)) {
			regionInfo.location = getLocationForCountry(regionInfo.country);
			e.putString("location", regionInfo.location);
		}
		//lang 为当前区域的语言
		regionInfo.lang = getLocale();
		//是否需切服
		regionInfo.switch_server = sp.getBoolean("switch_service", false);
		LogUtil2.debugInfo("当前语言为：" + regionInfo.lang);
		LogUtil2.debugInfo("当前选择的地区为：" + currentRegion);
		LogUtil2.debugInfo("当前选择的国家为：" + regionInfo.country);
		LogUtil2.debugInfo("当前选择的大洲为：" + regionInfo.location);
		// Commits the location put above, if any; region and switch_service are only read here.
		e.apply();
	}

	/**是不是亚区
	 * 依据时区判断是否亚洲
	 * @return true 亚洲，false 欧洲
	 */
	public static boolean isAsiaTimeZone(){
		// True only when the time-zone name exactly matches an entry in timeZones, e.g. GMT+08:00
		// gives true and GMT+05:30 gives false.
		boolean isAsia = false;
		String timeZoneName = TimeZoneUtil.getTimeZoneName();
		if(StringUtil.isValid(timeZoneName) && timeZones.contains(timeZoneName)){
			LogUtil2.debugInfo("系统所在的时区为：" + timeZoneName);
			isAsia = true;
		}
		return isAsia;
	}

	/**
	 * Case-insensitive lookup in asiaCountries: a match gives asia, and anything else, an empty
	 * string included, gives europe.
	 */
	private static String getLocationForCountry(String country) {
		String location = LOCATION_ASIA;
		for(String asiaItem : asiaCountries){
			if(asiaItem.equalsIgnoreCase(country)){
				return location;
			}
		}
		location = LOCATION_EUROPE;
		return location;
	}

	private static void initRegionMap() {
		// HK 港澳台
		regionMap.put("HK", "HK");
		regionMap.put("MO", "HK");
		regionMap.put("TW", "HK");

		// CN 中文地区
		regionMap.put("CN", "CN");
		regionMap.put("SG", "CN");
		regionMap.put("MY", "CN");

		// RU 俄罗斯及周边国家
		regionMap.put("RU", "RU");
		regionMap.put("BY", "RU");
		regionMap.put("UA", "RU");
		regionMap.put("KZ", "RU");
		regionMap.put("KG", "RU");

		// JP日本
		regionMap.put("JP", "JP");
        // GER德国
		regionMap.put("GER", "GER");

		// EN 其他地区
		regionMap.put("EN", "EN");
		// The null and empty keys send a missing or blank country to EN; HashMap accepts a null
		// key.
		regionMap.put(null, "EN");
		regionMap.put("", "EN");
	}

	private static void initLocaleMap() {
		localeMap.put(EN, "en");
		localeMap.put(RU, "ru");
		localeMap.put(HK, "zh_tw");
		localeMap.put(CN, "zh_cn");
		localeMap.put(JP, "jpn");
		localeMap.put(GER, "ger");
	}

	private static void initLanguageDirMap() {
		languageDirMap.put(EN, "english");
		languageDirMap.put(RU, "russia");
		languageDirMap.put(CN, "china");
		languageDirMap.put(JP, "japan");
		languageDirMap.put(GER, "germany");
		// HK gets a folder only in examine mode; otherwise getLanguageFileDir falls back to
		// english for HK.
		if(SdkCfgParamCenter.isOpenExamineMode()){
			languageDirMap.put(HK, "taiwan");
		}
	}

	public static String getCurrentRegion(){
		return currentRegion;
	}

	/**
	 * 强制更新地区为{@code region}
	 * @param region
	 */
	public static void setRegion(String region) {
		// Stores region unchanged, without trimming, case change or mapping, so setRegion("tw")
		// saves tw, for which getLocale returns en.
		updateRegion(region);
	}

	public static String getSpLocation(Context context){
		return PrefsUtil.getString2(context, "_region_", "location", "");
	}

	public static void setSpLocation(Context context, String location){
		PrefsUtil.saveString(context, "_region_", "location", location);
		// Also updates the in-memory RegionInfo, so this needs init to have created it.
		regionInfo.location = location;
	}

	public static void setIsSwitchServer(Context context, boolean isSwitchServer){
		SharedPreferences sp = context.getSharedPreferences("_region_", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Only persisted; regionInfo.switch_server picks this up at the next init.
		ed.putBoolean("switch_service", isSwitchServer);
		ed.apply();
	}

	/**
	 * 依据HaiWaiSDK区分逻辑。
	 * @param context Context
	 * @param haiweiSdkType 类型
	 * @return
	 */
	private static String resolveRegionForType(Context context, WelvarenSdkTypeUtil.SdkType haiweiSdkType) {
		String region;
		//1.亚欧国际 默认使用
		if (WelvarenSdkTypeUtil.SdkType.YOF == haiweiSdkType) {
			LogUtil2.debugInfo("是亚欧非sdk");
			region = resolveRegion(context);
		}else {
			LogUtil2.debugInfo("不是亚欧非sdk,sdk类型:" + haiweiSdkType.getLabel());
			region = resolveNonAofRegion(context, haiweiSdkType);
		}
		return region;
	}

	/**
	 * 通过非亚欧非的sdk类型初始化location，通过语言标示。
	 * @param context Context
	 * @param sdkType 类型
	 * @return country
	 */
	private static String resolveNonAofRegion(Context context, WelvarenSdkTypeUtil.SdkType sdkType) {
		String country; //用户当前语言标示，之后变为HK，CN，RU等
		//非亚欧非：只有2类：RU,HK;
		if(WelvarenSdkTypeUtil.SdkType.RU == sdkType) {
			// Both branches save region and continent at once; any type other than RU takes the HK
			// branch.
			LogUtil2.debugInfo("是俄国sdk，选择俄国语言，欧洲服");
			country = RU; //选择俄国语言
			setRegion(RU);
			setSpLocation(context, LOCATION_EUROPE);//选择欧服
		} else {
			LogUtil2.debugInfo("是香港sdk，选择香港语言，亚洲服");
			country = HK; //选择香港语言
			setRegion(HK);
			setSpLocation(context, LOCATION_ASIA);
		}
		return country;
	}

	/**
	 * 通过时区初始化选择的服
	 * @param context Context
	 * @return 标示国家标示
	 */
	private static String resolveRegion(Context context) {
		String country = Locale.getDefault().getCountry(); //用户当前语言标示，之后变为HK，CN，RU等
		// Maps the device country to a supported region, e.g. TW gives HK, MY gives CN, and FR,
		// absent from regionMap, gives EN.
		country = lookupRegion(country);
		// Only the EN outcome is saved here, with the continent chosen by time zone; other regions
		// are returned unsaved, so the next init resolves them again.
		if(StringUtil.isValid(country) && country.equalsIgnoreCase(EN)){
			if (isAsiaTimeZone()){
				LogUtil2.debugInfo("Sdk选择的语言是English，在亚洲时区，选择亚服");
				country = EN;
				setRegion(country);
				setSpLocation(context, LOCATION_ASIA);
			}else{
					LogUtil2.debugInfo("Sdk选择的语言是English，在欧美时区，选择欧服：");
					country = EN;
					setRegion(country);
					setSpLocation(context, LOCATION_EUROPE);
			}
		}
		return country;
	}

	/**
	 * 根据地区查找支持的地区
	 * @param region
	 * @return 如果找不到对应的地区，默认为EN
	 */
	public static String getSupportedRegion(String region) {
		// regionMap.get(null) gives EN, and any code absent from the table also falls back to EN.
		String supportedRegion = regionMap.get(region);
		if (TextUtils.isEmpty(supportedRegion))
			supportedRegion = EN;

		return supportedRegion;
	}

	/**
	 * 根据地区，查找配置的语言。
	 * @param region
	 * @return
	 */
	private static String lookupRegion(String region) {
		String supportedRegion = regionMap.get(region);
		if (TextUtils.isEmpty(supportedRegion))
			supportedRegion = EN;

		return supportedRegion;
	}

	/**
	 * 新切换语言是否和原语言相同
	 * @param region
	 * @return false如果两个语言相同,否则true
	 */
	public static boolean needUpdateRegion(String region) {
		DebugUtil.dev("language", "Cur region: " + currentRegion + ", switch to region: " + region);
		boolean bRet = false;
		// Blank input returns false. Otherwise the code is trimmed, upper-cased and mapped, e.g. "
		// tw " gives HK, and a change is recorded in memory only. currentRegion must already be
		// set by init.
		if (! TextUtils.isEmpty(region)) {
			region = region.trim();
			region = region.toUpperCase();
			region = getSupportedRegion(region);
			if (!currentRegion.equalsIgnoreCase(region)) {
				currentRegion = region;
				bRet = true;
			} else {
				DebugUtil.dev("language", "Same language, cancel switch language.");
			}
		}
		return bRet;
	}

	/**
	 * 重新保存当前语言
	 * @param region
	 */
	public static void updateRegion(String region) {
		// Sets the region in memory and in preferences together; needs the appContext stored by
		// init.
		currentRegion = region;
		SharedPreferences sp = appContext.getSharedPreferences("_region_", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString("region", region);
		e.apply();
	}

	/**
	 * 获取Language目录的名字
	 */
	public static String getLanguageFileDir() {
		// A region without a folder, such as HK outside examine mode, or an unset region yields
		// english.
		String fileDir = languageDirMap.get(currentRegion);
		if (TextUtils.isEmpty(fileDir)) {
			fileDir = "english";
		}
		return fileDir;
	}

	public static String getLocale() {
		// E.g. HK gives zh_tw and GER gives ger; a region missing from localeMap gives en.
		String lang = localeMap.get(currentRegion);
		if (TextUtils.isEmpty(lang)) {
			lang = "en";
		}
		return lang;
	}

	public static RegionInfo getRegionInfo() {
		// Refreshes country and lang from the current Locale and region on each call, without
		// init's DE fallback. It returns the shared static object, so callers see and change the
		// same fields, and it returns null before init.
		if (regionInfo != null) {
			regionInfo.country = Locale.getDefault().getCountry();
			regionInfo.lang = getLocale();
		}
		return regionInfo;
	}

	public static class RegionInfo {
		public String country;// Locale.getCountry() 当前用户所在地区，非游戏语言
		public String lang;//当前区域语言 "en" "ru"
		public String location;//所在大洲地区 "asia" "europe"
		public boolean switch_server;//是否需要切服
	}

}
