/*
 * Share plugin for the "fnsdk" channel.
 */
package sdkplugin.framework.protocol;

import java.util.HashMap;

import fendebex.framework.enumtype.ShareType;
import fendebex.framework.protocol.FendeBexShare;

public final class PluginShare extends FendeBexShare
{

	@Override
	public String getPluginVersion()
	{
		return "1.0.0";
	}

	@Override
	public void releaseData()
	{
		super.releaseData();
	}
	
	public PluginShare() {
		this._channelName = "fnsdk";
	}

	/**
	 * Accepts any type and parameters and does nothing.
	 */
	@Override
	public void share(ShareType type, HashMap<String, String> param) {

	}

}
