package com.welvaren.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * SDK配置參數中心類,所有可配置參數集中管理
 */
public class SdkCfgParamCenter {

	//参数集合
	private static HashMap<String, Object> paramsMap;  

	//配置文件中包含的Key
	public final static  String IS_OPEN_EXAMINE_MODE = "isOpenExamineMode";  //是否开启审核模式
	public final static  String DOMAIN_TYPE = "domainType";  //使用主域名还是备用域名
	public final static  String DOMAIN_NAME = "domainName";  //SDK服务器域名

	static{
		paramsMap = new HashMap<String, Object>();
		paramsMap.put(IS_OPEN_EXAMINE_MODE, true);
		paramsMap.put(DOMAIN_TYPE, 1);
		paramsMap.put(DOMAIN_NAME, "");
	}

	/**
	 * 解析后台配置文件
	 * @param cfgParams
	 */
	public static void setConfigParams(Map<String, Object> cfgParams){
		if(cfgParams != null){
			Iterator<Entry<String, Object>> iterator = cfgParams.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, Object> map = iterator.next();
				if(map.getKey() !=null && paramsMap.containsKey(map.getKey())){//只关注特定参数
					if(map.getValue() != null){
						paramsMap.put(map.getKey(), map.getValue());
					}
				}
			}
		}
	}

	private static int getIntParams(String param){
		if(paramsMap.get(param) instanceof Integer){
			return (Integer) paramsMap.get(param);
		}
		return 0;
	}

	private static String getStringParams(String param){
		if(paramsMap.get(param) instanceof String){
			return (String) paramsMap.get(param);
		}
		return "";
	}

	private static boolean getBooleanParams(String param){
		if(paramsMap.get(param) instanceof Boolean){
			return (Boolean) paramsMap.get(param);
		}
		return false;
	}

	/**
	 * 是否開啟審核模式
	 * @return
	 */
	public static boolean isOpenExamineMode(){
		return getBooleanParams(IS_OPEN_EXAMINE_MODE);
	}

	/**
	 * 判斷使用主域名還是備用域名
	 * @return
	 */
	public static int getDomainType(){
		return getIntParams(DOMAIN_TYPE);
	}

	public static String getDomainName(){
		return getStringParams(DOMAIN_NAME);
	}

}
