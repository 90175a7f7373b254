/*
 * Concrete platform that GameAppImpl creates, adding game-specific hooks to the channel wrapper.
 */
package com.sh.lycs;

import android.app.Activity;

public class MyPlatform  extends ChannelPlatformInterfaceImpl {

    public boolean supportFeature(int featureID)
    {
        // Only feature ID 1 is reported as supported; every other ID returns false.
        switch(featureID)
        {
            case 1:
                return true;
            default:
                break;
        }
        return false;
    }

	public MyPlatform( Activity act )
	{
		super( act );
	}

    public String getPlatformHockeyAppID()
    {
        return "";
    }

    public void postinitializeGame()
    {
    }

    public void FNShare( int serverId, int roleId )
    {
    }
}
