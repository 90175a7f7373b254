/*
 * Builds network-probe log records and posts them to a report URL. sendReport turns probe results
 * into a JSON record and picks the URL and the ismaster flag from LoginInfo.loginType. It then
 * hands off to postReport, which wraps the record with device and login fields from
 * buildBaseParams, signs it with signRequest and sends it as a POST, with ReportCallback handling
 * the reply. isMaster and logText are static and set on each sendReport, so buildBaseParams reads
 * the value chosen by the most recent call.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginInfo;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCheckReporter {

	/**
	 * Set by sendReport before buildBaseParams copies it into the ismaster field.
	 */
	public static String isMaster = "1";
	/**
	 * Holds the URL of the most recent report.
	 */
	public static String logText = "";
	
	public static RequestParams buildSignedRequest(Context context, JSONObject checkRecord){  
        JSONObject commJo = buildBaseParams(context, "", 0);  
        JSONObject sendJo = null;  
        try {  
            // The resulting body has the shape
            // {"data":{"network_check":[checkRecord],"common":{...}}}. Because sendJo starts
            // empty, data and the array are created fresh here, so the array holds only
            // checkRecord.
            sendJo = new JSONObject();  
              
            JSONObject data = null;  
            if(!sendJo.isNull("data")){  
                data = sendJo.getJSONObject("data");  
            }  
            if(data == null){  
                data = new JSONObject();
            }  
              
            JSONObject common = null;  
            if(!data.isNull("common")){  
                common = data.getJSONObject("common");  
            }  
            if(common == null){  
                common = new JSONObject();  

            }  
              
            JSONArray check = null;
            if(!data.isNull("network_check")){
            	check = data.getJSONArray("network_check");
            }
            if(check == null){
            	check = new JSONArray();
            	check.put(checkRecord);
            }
            data.put("network_check", check);
            // The common field carries the device and login fields returned by buildBaseParams.
            data.put("common", commJo);
            sendJo.put("data", data);
        } catch (JSONException e) {  
            // After a JSON error, whatever sendJo holds so far is still signed and returned.
            e.printStackTrace();  
        }
        
        return signRequest(sendJo);
    }
    
    public static RequestParams signRequest(JSONObject data){
    	String time =((int)(System.currentTimeMillis()/1000)) + "";  
        String dataStr = data.toString();  
        // The signed string is the exact JSON text, then the time in seconds, then the key
        // constant.
        StringBuffer stringBuffer = new StringBuffer(dataStr).append(time)  
                .append("YOUR_SIGN_KEY");  
        // The lowercased SignUtil result is sent as flag next to time in the query string, while
        // the same JSON text goes in the data body field, so the body must not be re-serialized
        // after signing.
        String sign = SignUtil.sign(stringBuffer.toString()).toLowerCase();
        RequestParams requestParams = new RequestParams();  
        requestParams.addQueryStringParameter("time", time);
        requestParams.addQueryStringParameter("flag", sign);
        requestParams.addBodyParameter("data", dataStr);
        return requestParams; 
    }
    
    public static JSONObject buildBaseParams(Context context, String loginType, long userId) {  
        // Current Unix time in seconds as text, sent as eventTime.
        String cs =((int)(System.currentTimeMillis()/1000)) + "";  
          
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);  
  
        JSONObject commonParams = new JSONObject();  
        try {  
        	commonParams.put("ip", "0");  
        	commonParams.put("did",deviceInfo.did);  
        	commonParams.put("appVersion", deviceInfo.appVersion);  
        	commonParams.put("sdkVersion", WelvarenSDK.SDK_VERSION);  
        	commonParams.put("channelId", deviceInfo.channelId);  
            commonParams.put("channelId", deviceInfo.channelId);  
            commonParams.put("gameId", deviceInfo.clientId);  

  
        	commonParams.put("os", "android");  
            commonParams.put("osVersion", deviceInfo.osVersion);  
            commonParams.put("device",deviceInfo.deviceModel);  
            commonParams.put("deviceType","android");
            commonParams.put("screen",deviceInfo.screenSize);
            commonParams.put("mno",deviceInfo.mobileOperator);    
            commonParams.put("nm",deviceInfo.networkName);
            commonParams.put("android_id", deviceInfo.androidId);
            commonParams.put("advertising_id", deviceInfo.advertisingId);
              
            commonParams.put("areaId", "1");  
            commonParams.put("roleLevel", LoginInfo.roleLevel);
            commonParams.put("roleName", LoginInfo.roleName);
            commonParams.put("nickname", "");
            // serverId falls back to "0" when it is empty, and uid falls back to "0" when no user
            // is logged in.
            commonParams.put("serverId", StringUtil.isEmpty(deviceInfo.serverId)?"0":deviceInfo.serverId);  
            commonParams.put("uid", LoginInfo.currentUser == null?"0":LoginInfo.currentUser.userId);
            commonParams.put("eventTime", cs);
            commonParams.put("ismaster", isMaster);
            
        } catch (JSONException localJSONException) {  
        	// A JSON error stops filling, and the fields put so far are returned.
        	localJSONException.printStackTrace();  
        }  
        return commonParams;  
    }  
    
    /**
     * 发送网络探测日志
     */
    public static synchronized void sendReport(Context context, String eventId, int resultSource, int apiSource, String operate, String hostTest, String hostDetail, int port, String resultTest, String resultTest1, String resultTest2, String resultCommon, String resultCommon1, String resultCommon2){
    	JSONObject jobj = new JSONObject();
    	try {
			jobj.put("eventId", eventId);
			jobj.put("recordtype ", 1);
			jobj.put("resultsource ", resultSource);
			jobj.put("apisource", apiSource);
			jobj.put("logtest ", "");
			jobj.put("logtype", "");
			jobj.put("logdetail", "");
			jobj.put("operate", operate);
			jobj.put("hosttest", hostTest);
			jobj.put("hostcommon", hostDetail);
			jobj.put("port", port);
			jobj.put("resulttest", resultTest);
			jobj.put("resulttest1", resultTest1);
			jobj.put("resulttest2", resultTest2);
			jobj.put("resultcommon", resultCommon);
			jobj.put("resultcommon1", resultCommon1);
			jobj.put("resultcommon2", resultCommon2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A loginType of "1" selects the debug URL and ismaster "1". Any other value selects the
		// release URL and "0". loginType must not be null here.
		if(LoginInfo.loginType.equals("1")){
			isMaster = "1";
			logText = SdkConfig.debugReportUrl;
		}else{
			isMaster = "0";
			logText = SdkConfig.releaseReportUrl;
		}
		SdkFacade.logInfo("发送日志:"+logText);
		postReport(context, logText, jobj);
    }
    
    private static synchronized void postReport(Context context, String url, JSONObject json){
    	// Sends asynchronously with a 6000 ms connection timeout and returns without waiting, so
    	// the class lock is held only while the request is built and queued.
    	RequestParams requestParams = buildSignedRequest(context, json);
    	HttpUtils httpClient = new HttpUtils(6000);  
    	httpClient.send(com.welvaren.xutils.http.client.HttpMethod.POST, url, requestParams, new ReportCallback());  
    }
}
