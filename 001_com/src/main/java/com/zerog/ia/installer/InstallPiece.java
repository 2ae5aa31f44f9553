package com.zerog.ia.installer;

import unnamed.VariableManager;

import com.zerog.ia.installer.util.ZGPathManager;

public class InstallPiece {
    public static ZGPathManager pathSubstitutor = ZGPathManager.getInstance();

    public static ZGPathManager pathManager = ZGPathManager.getInstance();

    public static VariableManager substitutor = VariableManager.getInstance();

    public long getSizeSelf() {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeInstallParent(InstallPiece a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setScriptReferenceState(int a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
