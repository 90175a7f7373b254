package fendebex.framework.enumtype;

public enum ShareResultCode {
}
