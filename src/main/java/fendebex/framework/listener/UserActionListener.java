package fendebex.framework.listener;

import java.util.HashMap;

import fendebex.framework.enumtype.UserActionResultCode;

public abstract class UserActionListener {
    public UserActionListener() {
    }

    public abstract void onUserActionResult(UserActionResultCode code, String msg, HashMap<String, String> info);
}
