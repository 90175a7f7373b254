package fendebex.framework.enumtype;

public enum AgentFuncType {
}
