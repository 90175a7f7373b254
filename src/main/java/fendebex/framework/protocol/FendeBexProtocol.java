/*
 * Base for the user, purchase and share plugins. The agent's initSDK and setDebugMode push in the
 * activity, orientation, background and debug flags, and subclasses read them from the protected
 * fields.
 */
package fendebex.framework.protocol;

import android.app.Activity;

/**
 * 基类
 */
public abstract class FendeBexProtocol {
	public abstract String getPluginName();
	
	public abstract String getPluginVersion();
	
    //-------------------------公共数据----------------
	protected Activity _activity = null;
	protected boolean _isLandScape = true;
	protected boolean _isBgTransparent = false;
	
	protected boolean _isDebugMode = false;
	protected String _channelName = "not known channel";

	public final void setDefaultData(Activity act, boolean isLandScape, boolean isBgTransparent)
	{
		_activity = act;
		_isLandScape = isLandScape;
		_isBgTransparent = isBgTransparent;
	}
	
	public final String getChannelName()
	{
		return _channelName;
	}
	
	public final void setDebugMode(boolean bDebug)
	{
		_isDebugMode = bDebug;
    }
	
}
