package com.zerog.ia.installer.util;

/** The installer frame's look (background, decoration, label images); the setters store what the uninstaller sets. */
public class InstallFrameConfigurator {
    private boolean useBackgroundImage, bevelDecoration, useLabelBackgroundImage;
    private String backgroundImagePath, backgroundImageName, labelBackgroundImagePath, labelBackgroundImageName;
    private String currentLabelIconPath, currentLabelIconName, futureLabelIconPath, futureLabelIconName;
    private String previousLabelIconPath, previousLabelIconName;
    private int decorationType;

    public void setUseBackgroundImage(boolean a0) { useBackgroundImage = a0; }

    public void setBackgroundImagePath(String a0) { backgroundImagePath = a0; }

    public void setBackgroundImageName(String a0) { backgroundImageName = a0; }

    public void setDecorationType(int a0) { decorationType = a0; }

    public int getDecorationType() { return decorationType; }

    public void setBevelDecoration(boolean a0) { bevelDecoration = a0; }

    public void setUseLabelBackgroundImage(boolean a0) { useLabelBackgroundImage = a0; }

    public void setLabelBackgroundImagePath(String a0) { labelBackgroundImagePath = a0; }

    public void setLabelBackgroundImageName(String a0) { labelBackgroundImageName = a0; }

    public void setCurrentLabelIconPath(String a0) { currentLabelIconPath = a0; }

    public void setCurrentLabelIconName(String a0) { currentLabelIconName = a0; }

    public void setFutureLabelIconPath(String a0) { futureLabelIconPath = a0; }

    public void setFutureLabelIconName(String a0) { futureLabelIconName = a0; }

    public void setPreviousLabelIconPath(String a0) { previousLabelIconPath = a0; }

    public void setPreviousLabelIconName(String a0) { previousLabelIconName = a0; }
}
