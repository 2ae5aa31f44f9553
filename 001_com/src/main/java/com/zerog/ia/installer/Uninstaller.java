package com.zerog.ia.installer;

import unnamed.ZeroGTaskListener;

import com.zerog.registry.UUID;
import java.util.Locale;
import java.util.Properties;
import unnamed.UninstallProgressListener;

public class Uninstaller {
    public static Uninstaller getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    /** Whether the uninstall removes everything or only the chosen features. (added by h7) */
    public void setUninstallsAll(boolean all) {
        throw new UnsupportedOperationException("not yet: Uninstaller and product registry");
    }

    public String[] getResultArray() {
        throw new UnsupportedOperationException("not yet");
    }

    public void uninstall() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getAsksUserAboutRestart() {
        throw new UnsupportedOperationException("not yet");
    }

    public com.zerog.registry.UUID getProductID() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getProductPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public void addProgressListener(UninstallProgressListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void addUninstallListener(ZeroGTaskListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeUninstallListener(ZeroGTaskListener a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void loadProperties(Properties a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isFeatureUninstallEnabled() {
        throw new UnsupportedOperationException("not yet");
    }

    public Locale getLocale() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isCommitted() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isFullUninstall() {
        throw new UnsupportedOperationException("not yet");
    }

    public String[] getUnremovablePaths() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getBackgroundImagePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getBackgroundImageName() {
        throw new UnsupportedOperationException("not yet");
    }

    public int getDecorationType() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getBevelDecoration() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getLabelBackgroundImagePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getLabelBackgroundImageName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getCurrentLabelIconPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getCurrentLabelIconName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getFutureLabelIconPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getFutureLabelIconName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getPreviousLabelIconPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getPreviousLabelIconName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getPanelImagePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getPanelImageName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getInstallProgressPanelImagePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getInstallProgressPanelImageName() {
        throw new UnsupportedOperationException("not yet");
    }
}
