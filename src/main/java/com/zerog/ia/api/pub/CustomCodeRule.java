package com.zerog.ia.api.pub;

/**
 * The class a custom rule's client code extends: evaluateRule() says whether the rule passes,
 * and ruleProxy gives it the installer's variables and resources.
 */
public abstract class CustomCodeRule {
    protected static CustomCodeRuleProxy ruleProxy;

    public static void setCustomCodeRuleProxy(CustomCodeRuleProxy proxy) {
        ruleProxy = proxy;
    }

    public abstract boolean evaluateRule();
}
