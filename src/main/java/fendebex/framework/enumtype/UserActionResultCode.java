package fendebex.framework.enumtype;

public enum UserActionResultCode {
    kLoginSuccess,
    kLoginFail,
    kLoginCancel
}
