package fendebex.framework.enumtype;

public enum PayResultCode {
    kPaySuccess,
    kPayFail,
    kPayCancel,
    kPayOrderSuccess
}
