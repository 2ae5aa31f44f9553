package com.zerog.ia.api.pub;

import unnamed.ZeroGRuleResources;
import unnamed.ZeroGRuleServices;

public class CustomCodeRuleProxy {
    public CustomCodeRuleProxy(ZeroGRuleServices a0, ZeroGRuleResources a1) {
    }
}
