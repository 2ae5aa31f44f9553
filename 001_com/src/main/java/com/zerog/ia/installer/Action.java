package com.zerog.ia.installer;

import unnamed.RegistryFacade;

public class Action extends InstallPiece {
    public static Action createInstance(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public IAStatus installSelf() throws Exception {
        throw new UnsupportedOperationException("not yet");
    }

    public Installer getInstaller() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstaller(Installer a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public String getVisualNameSelf() {
        throw new UnsupportedOperationException("not yet");
    }

    public RegistryFacade registryFacade;
}
