/*
 * An empty class; ZGInstallPanelProxy.onPanelShown takes one, and AAMgr.show passes null.
 */
package com.zerog.ia.api.pub;

public class CustomCodePanelProxy {

}
