package com.zerog.ia.api.pub;

import unnamed.ZeroGRuleResources;
import unnamed.ZeroGRuleServices;

/** What a custom code rule sees of the installer: its variables. */
public class CustomCodeRuleProxy {
    private ZeroGRuleServices services;

    public CustomCodeRuleProxy(ZeroGRuleServices services, ZeroGRuleResources resources) {
        this.services = services;
    }

    public String substitute(String text) {
        return services.substitute(text);
    }
}
