package com.zerog.ia.installer;

public class Rule {
    public Rule() {
    }

    public void setContainer(InstallPiece a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallPiece getContainer() {
        throw new UnsupportedOperationException("not yet");
    }

    public void setDescription(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public InstallPiece getVisualParent() {
        throw new UnsupportedOperationException("not yet");
    }
}
