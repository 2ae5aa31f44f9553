package com.zerog.ia.api.pub;

public abstract class CustomCodeRule {
    public static void setCustomCodeRuleProxy(CustomCodeRuleProxy a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean evaluateRule() {
        throw new UnsupportedOperationException("not yet");
    }
}
