/*
 * Game activity base that creates the channel platform during SDK initialization, registers it
 * with JniProxy, and forwards lifecycle events, activity results and new intents to the platform's
 * agent after the superclass handles them. The null checks skip forwarding for any callback that
 * arrives while m_platform is still unset.
 */
package com.sh.lycs;

import android.content.Intent;

import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.GameAppInitType;
import com.dorrolin.shihun.game.JniProxy;

public abstract class GameAppImpl extends GameApp {

    protected MyPlatform m_platform = null;

    @Override
    protected GameAppInitType initializeSDK() {
        // Passing this gives the platform a non-null activity, so its constructor initializes the
        // agent.
        m_platform = new MyPlatform( this );
		JniProxy.initialize( this, m_platform );

        // Returns at once; the SDK's own init result separately triggers initializeApplication
        // through MySDKActionListener.
        return GameAppInitType.INIT_DIRECTLY;
	}

    @Override
    protected void onStart() {
        super.onStart();
	    if( m_platform != null )
	    {
	        m_platform.getSDKAgent().onStartHandle(null);
	    }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if( m_platform != null )
        {
            m_platform.getSDKAgent().onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if( m_platform != null )
        {
            m_platform.getSDKAgent().onStopHandle(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if( m_platform != null )
        {
            m_platform.getSDKAgent().onResumeHandle(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if( m_platform != null )
        {
            m_platform.getSDKAgent().onPauseHandle(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if( m_platform != null )
        {
            m_platform.getSDKAgent().onDestroyHandle(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( m_platform != null )
        {
            m_platform.getSDKAgent().onActivityResultHandle( requestCode, resultCode, data, null );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if( m_platform != null )
        {
            m_platform.getSDKAgent().onNewIntentHandle( intent );
        }
    }

    @Override
    protected Class<?> getUpdateResourceClass() {
        // Gives GameApp this package's R class.
        return R.class;
    }
}
