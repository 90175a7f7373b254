/*
 * Connects the game's SDK framework agent to the SsjjFNSDK singleton. initSDK starts the SDK and
 * reports the result to the framework listener, and the activity lifecycle handlers pass their
 * events on to the same singleton. The SDK may not implement some callbacks: configuration change,
 * saved and restored state, window attach and permission results. For those, the code first checks
 * isSurportFunc and then sends the event through invoke with an SsjjFNParams bundle. Every SDK
 * call that needs an activity uses _activity from the base class, so initSDK has to run before
 * these handlers.
 */
package sdkplugin.framework.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.share.FNShare;

import java.util.HashMap;

import fendebex.framework.enumtype.EnumSDKType;
import fendebex.framework.enumtype.SDKActionResultCode;
import fendebex.framework.protocol.FendeBexAgent;
import fendebex.framework.protocol.OnlySDKIAP;
import fendebex.framework.protocol.FendeBexShare;
import fendebex.framework.protocol.FendeBexUser;

public final class PluginAgent extends FendeBexAgent
{
    /**
     * Reports no specific SDK type; the value is the ordinal of kSDKType_None.
     */
    @Override
    public int getSDKType() {
        return EnumSDKType.kSDKType_None.ordinal();
    }
    @Override
	public String getSDKVersion()
	{
		return "1.0.0";
	}
    
    
    /**
     * The three plugin objects go to the base class. The channel name "fnsdk" is the same one
     * PluginIAP, PluginShare and PluginUser set, and the static _agent is pointed at this
     * instance.
     */
    public PluginAgent(FendeBexUser userSdk, OnlySDKIAP iapSdk, FendeBexShare shareSDK) {
        super(userSdk,iapSdk,shareSDK);
        this._channelName = "fnsdk";
        _agent= this;
    }
	
    public void release()
    {
        super.release();
    }
    
    /**
     * The base class init runs first, then the SDK init with _activity. The outcome arrives later
     * through the listener, so callers learn of success from _lisenerSDKAct and not from this
     * method's return.
     */
    public void initSDK(final String strAppName, final String strAppId, final String strAppKey,final String strAppSecret, final String strPrivateKey, Activity act, boolean bOritation, boolean bViewTrans,HashMap<String,String> hashParam)
    {
        // FNSDK init
        super.initSDK(strAppName,strAppId, strAppKey,strAppSecret,strPrivateKey, act, bOritation, bViewTrans,hashParam);
        SsjjFNSDK.getInstance().init(_activity, new SsjjFNInitListener() {

            // On success the framework listener, if one is set, gets kSDKActionInitSuccess with an
            // empty message. FNShare is initialised with the same activity only after that.
            @Override
            public void onSucceed() {
            	FlurryManager.LogEvent("SDK Init Success");
	            SDKActionResultCode code = SDKActionResultCode.kSDKActionInitSuccess;
	            if(_lisenerSDKAct != null)_lisenerSDKAct.onSDKActionResult(code, "", null);
                FNShare.getInstance().init(_activity);
            }

            // A failed init is never reported to the listener. It logs an analytics event,
            // finishes the app and ends the process with exit code 0, so no caller code runs
            // afterwards.
            @Override
            public void onFailed(String msg) {
            	FlurryManager.LogEvent("SDK Init Failed");
            	GameApp.getApp().finish();
            	System.exit(0);
            }
        });
    }
    
    public void setLanguage(HashMap<String, String> hashParam)
    {
        super.setLanguage(hashParam);
    }

    public void setDebugMode(boolean bDebugMode)
    {
        super.setDebugMode(bDebugMode);
    }
    
    /**
     * Unlike onRestart and onDestroyHandle, this handler and the resume, pause and stop handlers
     * do not call the base class, and they ignore hashParam.
     */
    public void onStartHandle(HashMap<String, String> hashParam)
    {
    	SsjjFNSDK.getInstance().onStart();
    }

    public void onRestart()
    {
        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();
    }
    
    public void onResumeHandle(HashMap<String, String> hashParam)
    {
        SsjjFNSDK.getInstance().onResume();
    }

    public void onPauseHandle(HashMap<String, String> hashParam)
    {
        SsjjFNSDK.getInstance().onPause();
    }

    /**
     * Empty, so nothing is passed to the SDK before the activity's own onStop.
     */
    public void onStopBeforeSuperHandle(HashMap<String, String> hashParam)
    {
    }

    public void onStopHandle(HashMap<String, String> hashParam)
    {
        SsjjFNSDK.getInstance().onStop();
    }

    /**
     * Writes a debug line tagged FNSDK, then hands the result to the SDK unchanged.
     */
    public void onActivityResultHandle(int requestCode, int resultCode, Intent intent,HashMap<String, String> hashParam)
    {
    	Log.d("FNSDK", "----------onActivityResult-------------");
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Passed on only if the SDK reports support for "onConfigurationChanged". The Configuration
     * goes under the key "configuration", and no callback is given.
     */
    public void onConfigurationChangedHandle(Configuration config, HashMap<String, String> hashParam)
    {
        if (SsjjFNSDK.getInstance().isSurportFunc("onConfigurationChanged")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("configuration", config);
            SsjjFNSDK.getInstance().invoke(_activity, "onConfigurationChanged",
                    params, null);
        }
    }

    /**
     * Uses the same guarded pattern as the configuration change, with the outgoing Bundle under
     * the key "bundle".
     */
    public void onSaveInstanceStateHandle(Bundle bundleInstanceState, HashMap<String, String> hashParam)
    {
        if (SsjjFNSDK.getInstance().isSurportFunc("onSaveInstanceState")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("bundle", bundleInstanceState);
            SsjjFNSDK.getInstance().invoke(_activity, "onSaveInstanceState",
                    params, null);
        }
    }

    /**
     * The base class tears down first, then the SDK's onDestroy runs.
     */
    public void onDestroyHandle(HashMap<String, String> hashParam)
    {
        super.onDestroyHandle(hashParam);
        SsjjFNSDK.getInstance().onDestroy();
    }

    public void onNewIntentHandle(Intent newIntent)
    {
        SsjjFNSDK.getInstance().onNewIntent(newIntent);
    }

    /**
     * Invoked with no params, and skipped when the SDK does not support "onAttacheToWindow".
     */
    public void onAttacheToWindow()
    {
        if (SsjjFNSDK.getInstance().isSurportFunc("onAttacheToWindow")) {
            SsjjFNSDK.getInstance().invoke(_activity, "onAttacheToWindow",
                    null, null);
        }
    }

    /**
     * The restored Bundle uses the same "bundle" key as onSaveInstanceStateHandle.
     */
    public void onRestoreInstanceState(Bundle saveInstanceState)
    {
        if (SsjjFNSDK.getInstance().isSurportFunc("onRestoreInstanceState")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("bundle", saveInstanceState);
            SsjjFNSDK.getInstance().invoke(_activity, "onRestoreInstanceState",
                    params, null);
        }
    }

    /**
     * All three values are passed under keys equal to their parameter names.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        if (SsjjFNSDK.getInstance().isSurportFunc("onRequestPermissionsResult")) {
            SsjjFNParams params = new SsjjFNParams();
            params.putObj("requestCode", requestCode);
            params.putObj("permissions", permissions);
            params.putObj("grantResults", grantResults);
            SsjjFNSDK.getInstance().invoke(_activity,
                    "onRequestPermissionsResult", params, null);
        }
    }
}
