package com.dorrolin.shihun.game;

import android.telephony.PhoneStateListener;

public class IcefirePhoneStateListener extends PhoneStateListener {

    public IcefirePhoneStateListener() {
        super();
    }
}
