package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import unnamed.InstallListener;
import unnamed.InstallListenerAdapter;

public class Installer {
    public Installer() {
    }

    public static String getDefaultUserSplashPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getDefaultUserSplashName() {
        throw new UnsupportedOperationException("not yet");
    }

    public static String getVersionString() {
        throw new UnsupportedOperationException("not yet");
    }

    public static File getCommonDirectory() {
        throw new UnsupportedOperationException("not yet");
    }

    public static File findSeaLoc() {
        throw new UnsupportedOperationException("not yet");
    }

    public Enumeration getVisualChildren(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setUninstallsAll(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallUninstaller getUninstaller() {
        throw new UnsupportedOperationException("not yet");
    }

    public int getInstallProgressImageOption() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstallProgressImageOption(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstallProgressImagePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstallProgressImageName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void exit(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public int getFileModificationTimestampBehavior() {
        throw new UnsupportedOperationException("not yet");
    }

    public long getFileModificationTimestamp() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getUnixPermissions() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getMacOSXPermissions() {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallSet getChosenInstallSet() {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallSet getCustomInstallSet() {
        throw new UnsupportedOperationException("not yet");
    }

    public void resetSizeRead() {
        throw new UnsupportedOperationException("not yet");
    }

    public long getSize() {
        throw new UnsupportedOperationException("not yet");
    }

    public void addInstallSetInfoToVariables(InstallSet a0, String a1, Enumeration a2) {
        throw new UnsupportedOperationException("not yet");
    }

    public void addListenerToPiecesOfType(Class a0, InstallListenerAdapter a1) throws ListenerUnknownException {
        throw new UnsupportedOperationException("not yet");
    }

    public void addListener(InstallListenerAdapter a0) throws ListenerUnknownException {
        throw new UnsupportedOperationException("not yet");
    }

    public void addInstallListener(InstallListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeInstallListener(InstallListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public Vector getPreInstallActions() {
        throw new UnsupportedOperationException("not yet");
    }

    public Vector getPostInstallActions() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPreInstallActions(Vector a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPostInstallActions(Vector a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void prepareConsoleInstaller() {
        throw new UnsupportedOperationException("not yet");
    }

    public void prepareGUIInstaller(Frame a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean checkRules() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getRulesFailedMessage() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getShouldRebootOnWindows() {
        throw new UnsupportedOperationException("not yet");
    }

    public void checkRulesAndSetDefaultInstallSet() {
        throw new UnsupportedOperationException("not yet");
    }

    public void install() {
        throw new UnsupportedOperationException("not yet");
    }

    public void finishInstantiatingInstaller(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallFrameConfigurator getInstallFrameConfigurator() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setSupportsAWTUI(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setSupportsSwingUI(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setSupportsConsoleUI(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setSupportsSilentUI(boolean a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getSupportsAWTUI() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getSupportsSwingUI() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getSupportsConsoleUI() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getSupportsSilentUI() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPanelImagePath(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setPanelImageName(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    private Vector installLabels;
    private int installProgressLabelIndex = -1;

    public void setInstallLabels(Vector a0) {
        installLabels = a0;
    }

    public Vector getInstallLabels() {
        return installLabels;
    }

    public void setInstallProgressLabelOption(int a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setInstallProgressLabelIndex(int a0) {
        installProgressLabelIndex = a0;
    }

    public int getInstallProgressLabelIndex() {
        return installProgressLabelIndex;
    }

    public void setDefaultInstallSet(InstallSet a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void checkAuthorization() {
        throw new UnsupportedOperationException("not yet");
    }

    public ExternalPropertyLoader getExternalPropertyLoader() {
        throw new UnsupportedOperationException("not yet");
    }
}
