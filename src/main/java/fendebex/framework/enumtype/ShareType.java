package fendebex.framework.enumtype;

public enum ShareType {
}
