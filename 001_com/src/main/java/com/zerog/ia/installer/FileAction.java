package com.zerog.ia.installer;

public class FileAction extends Action {
    public String getVisualName() {
        throw new UnsupportedOperationException("not yet");
    }

    public String makeDestinationPath() {
        throw new UnsupportedOperationException("not yet");
    }
}
