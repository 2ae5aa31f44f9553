package com.zerog.ia.installer;

import unnamed.RegistryFacade;

public class Action extends InstallPiece {
    public static Action createInstance(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public IAStatus installSelf() throws Exception {
        throw new UnsupportedOperationException("not yet");
    }

    private Installer installer;

    public Installer getInstaller() {
        return installer;
    }

    public void setInstaller(Installer a0) {
        installer = a0;
    }

    public String getVisualNameSelf() {
        throw new UnsupportedOperationException("not yet");
    }

    public RegistryFacade registryFacade;
}
