/*
 * Listener the Adjust SDK calls when attribution changes; it writes the tracker token and name,
 * network, click label and adid to the debug log.
 */
package com.welvaren.net;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.welvaren.net.util.LogUtil2;

/**
 * adjust回调监听
 */
public class AdjustOnAttributionChangedListener implements OnAttributionChangedListener {
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // A null attribution is ignored without logging.
        if(attribution != null){
            LogUtil2.debugInfo("trackerToken:" + attribution.trackerToken);
            LogUtil2.debugInfo("trackerName :" + attribution.trackerName );

            LogUtil2.debugInfo("network:" + attribution.network);
            LogUtil2.debugInfo("clickLabel:" + attribution.clickLabel);

            LogUtil2.debugInfo("adid:" + attribution.adid);
        }
    }
}
