package com.zerog.ia.installer;

import unnamed.ActionRegistry;
import unnamed.RegistryFacade;

/** A step of the install; installSelf does its work and reports an IAStatus (null: nothing to report). */
public class Action extends InstallPiece {
    private Installer installer;

    public RegistryFacade registryFacade;

    /**
     * An action by its registered name or by its class name in com.zerog.ia.installer.actions
     * (e.g. "UninstallIntroAction"); null when neither gives an action.
     */
    public static Action createInstance(String name) {
        Class c = ActionRegistry.lookup(name);
        try {
            if (c == null) {
                c = Class.forName(name.indexOf('.') >= 0 ? name : "com.zerog.ia.installer.actions." + name);
            }
            return (Action) c.newInstance();
        } catch (Throwable t) {
            System.err.println("Action.createInstance: unable to create " + name + ": " + t);
            return null;
        }
    }

    public IAStatus installSelf() throws Exception {
        return null;
    }

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }
}
