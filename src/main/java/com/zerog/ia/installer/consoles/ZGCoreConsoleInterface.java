/*
 * A marker interface with no methods; implementing it requires nothing.
 */
package com.zerog.ia.installer.consoles;

public interface ZGCoreConsoleInterface {

}
