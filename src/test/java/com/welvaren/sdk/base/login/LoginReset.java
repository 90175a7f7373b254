package com.welvaren.sdk.base.login;

/** Test access: no login dialog and no current user, as in a new process (for tests outside this package). */
public class LoginReset {
    public static void reset() {
        LoginManager.getInstance().closeDialog();
        LoginManager.currentUser = null;
    }
}
