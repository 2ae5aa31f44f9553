/*
 * A plain holder of frame decoration settings. The setters only store values, and
 * getDecorationType is the only value read back.
 */
package com.zerog.ia.installer.util;

/**
 * How the installer frame is decorated: a background image, decoration type 2 (step labels, with
 * their own background and icons) or 1 (a panel image). The settings are kept for the script;
 * the wizard shows its step labels without these images.
 */
public class InstallFrameConfigurator {
    /**
     * Whether the frame uses the background image named by the next two fields.
     */
    private boolean useBackgroundImage;
    /**
     * Each image is given as a folder path here and a file name in the next field.
     */
    private String backgroundImagePath;
    private String backgroundImageName;
    private int decorationType;
    /**
     * Whether a bevel is drawn as decoration; set only through its setter.
     */
    private boolean bevelDecoration;
    /**
     * Whether step labels have their own background image, given by the following path and name.
     */
    private boolean useLabelBackgroundImage;
    private String labelBackgroundImagePath;
    private String labelBackgroundImageName;
    /**
     * Icons for the current, future and previous step labels, each as a path and name pair.
     */
    private String currentLabelIconPath;
    private String currentLabelIconName;
    private String futureLabelIconPath;
    private String futureLabelIconName;
    private String previousLabelIconPath;
    private String previousLabelIconName;

    public void setUseBackgroundImage(boolean value) {
        useBackgroundImage = value;
    }

    public void setBackgroundImagePath(String value) {
        backgroundImagePath = value;
    }

    public void setBackgroundImageName(String value) {
        backgroundImageName = value;
    }

    public void setDecorationType(int value) {
        decorationType = value;
    }

    public void setBevelDecoration(boolean value) {
        bevelDecoration = value;
    }

    public void setUseLabelBackgroundImage(boolean value) {
        useLabelBackgroundImage = value;
    }

    public void setLabelBackgroundImagePath(String value) {
        labelBackgroundImagePath = value;
    }

    public void setLabelBackgroundImageName(String value) {
        labelBackgroundImageName = value;
    }

    public void setCurrentLabelIconPath(String value) {
        currentLabelIconPath = value;
    }

    public void setCurrentLabelIconName(String value) {
        currentLabelIconName = value;
    }

    public void setFutureLabelIconPath(String value) {
        futureLabelIconPath = value;
    }

    public void setFutureLabelIconName(String value) {
        futureLabelIconName = value;
    }

    public void setPreviousLabelIconPath(String value) {
        previousLabelIconPath = value;
    }

    public void setPreviousLabelIconName(String value) {
        previousLabelIconName = value;
    }

    /**
     * The only getter; the other settings are stored and never read back here.
     */
    public int getDecorationType() {
        return decorationType;
    }
}
