/*
 * Lays out the uninstaller's opening screen: an about line, the product name centered in a heading
 * font, and an info pane filling the rest. The three texts are localized once when the class loads
 * and are shared by all instances. Building is lazy, through prepareUI or the first onPanelShown,
 * and the product name is refreshed from $PRODUCT_NAME$ each time the panel is shown.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.SwingConstants;

import unnamed.LocalizationManager;
import unnamed.VariableManager;
import unnamed.ComponentFactory;
import unnamed.TextDisplay;
import unnamed.FontSet;
import unnamed.InfoTextPane;

public class UninstallIntroActionPanel extends ZGInstallPanelProxy {
    private TextDisplay aboutLabel;
    private TextDisplay productNameLabel;
    private InfoTextPane infoPane;
    private static final String infoText;
    private static final String aboutText;
    private static final String uninstallTitle;

    static {
        infoText = LocalizationManager.getString("UIntro.infoStr");
        aboutText = LocalizationManager.getString("UIntro.aboutLbl");
        uninstallTitle = LocalizationManager.getString("UnInstallerNavigator.uninstallStr");
    }

    public UninstallIntroActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void prepareUI() {
        this.createComponents();
        this.layoutComponents();
        super.prepared = true;
    }

    private void createComponents() {
        this.aboutLabel = ComponentFactory.createLabel(aboutText);
        // Starts as a single space until onPanelShown fills in the product name.
        this.productNameLabel = ComponentFactory.createLabel(" ", SwingConstants.CENTER);
        this.productNameLabel.setFont(FontSet.headingFont);
        this.infoPane = new InfoTextPane(infoText);
        this.infoPane.alignment = 1;
        this.infoPane.verticalAlignment = 3;
    }

    private void layoutComponents() {
        super.contentPanel.addComponent((Component) this.aboutLabel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        super.contentPanel.addComponent((Component) this.productNameLabel, 0, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        // The info pane takes all remaining cells and stretches both ways, with 10-pixel gaps
        // above and below.
        super.contentPanel.addComponent(this.infoPane, 0, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), GridBagConstraints.NORTH, 1.0, 1.0);
    }

    public boolean onPanelShown(CustomCodePanelProxy proxy) {
        // Builds the panel here if prepareUI was never called; prepared is set after building, so
        // this runs only once.
        if (!super.prepared) {
            System.err.println("Preparing Panel from inside setupUI: DisplayMessagePanel");
            this.prepareUI();
        }

        // Substituted on each showing, so the name reflects the variable's value at that moment.
        this.productNameLabel.setText(VariableManager.getInstance().substitute("$PRODUCT_NAME$"));
        return true;
    }

    public String getTitleProxy() {
        return uninstallTitle;
    }
}
