package fendebex.framework.enumtype;

public enum EnumSDKType {
    kSDKType_None
}
