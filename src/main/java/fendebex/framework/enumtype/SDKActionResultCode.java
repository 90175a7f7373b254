package fendebex.framework.enumtype;

public enum SDKActionResultCode {
    kSDKActionInitSuccess,
    kSDKActionInitFail
}
