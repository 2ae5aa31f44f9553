package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.InstallerResources;

import unnamed.ConsoleUtilsImpl;

/**
 * The service provider of the console steps: cccp hands out the console prompts (ConsoleUtils)
 * and the installer's resources (InstallerResources). Any other service is null.
 */
public class InstallConsole {
    public static InstallConsole cccp = new InstallConsole();

    private final InstallerResources installerResources = new InstallerResources();

    public Object getService(Class service) {
        if (service.isAssignableFrom(ConsoleUtilsImpl.class)) {
            return ConsoleUtilsImpl.getInstance();
        }
        if (service.isAssignableFrom(InstallerResources.class)) {
            return installerResources;
        }
        return null;
    }
}
