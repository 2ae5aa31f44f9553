package com.zerog.ia.api.pub;

import java.io.InputStream;
import unnamed.ZeroGRuleResources;
import unnamed.ZeroGRuleServices;

/** What a custom code rule sees of the installer: its variables and resources. */
public class CustomCodeRuleProxy {
    private ZeroGRuleServices services;
    private ZeroGRuleResources resources;

    public CustomCodeRuleProxy(ZeroGRuleServices services, ZeroGRuleResources resources) {
        this.services = services;
        this.resources = resources;
    }

    public String substitute(String text) {
        return services.substitute(text);
    }

    public Object getVariable(String name) {
        return services.getVariable(name);
    }

    public InputStream getResource(String name) {
        return resources.getResourceAsStream(name);
    }
}
