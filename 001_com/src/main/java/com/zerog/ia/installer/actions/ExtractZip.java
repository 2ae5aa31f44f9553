package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import java.io.InputStream;

public class ExtractZip extends Action {
    public InputStream archiveStream;

    public String getSourceName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getSourcePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getRawSourcePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String makeDestinationPath() {
        throw new UnsupportedOperationException("not yet");
    }

    public String makeZipArchivePath() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getShouldUninstall() {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getMacBinary() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object getInstallComponent() {
        throw new UnsupportedOperationException("not yet");
    }

    public Object createTargetCheck() {
        throw new UnsupportedOperationException("not yet");
    }

    public void processEvent(Object a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean getOverrideUnixPermissions() {
        throw new UnsupportedOperationException("not yet");
    }

    public String getUnixPermissions() {
        throw new UnsupportedOperationException("not yet");
    }
}
