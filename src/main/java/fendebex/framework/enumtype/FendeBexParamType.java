package fendebex.framework.enumtype;

public enum FendeBexParamType {
    kParamTypeNull,
    kParamTypeInt,
    kParamTypeDouble,
    kParamTypeBool,
    kParamTypeString,
    kParamTypeStringMap
}
