/*
 * Loads the local product registry from the folder the uninstaller is installed into, as an action
 * that shows no panel. installSelf expands variables in the uninstaller's destination path, and on
 * Mac OS X with a GUI launcher moves that path into the launcher bundle's resource folder and
 * makes it canonical. It then hands the path to the registry singleton to load. When no
 * uninstaller is configured, the registry is marked unavailable instead.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import java.io.File;
import java.io.IOException;

import unnamed.ActionRegistry;
import unnamed.LocalRegistry;
import unnamed.SystemUtil;
import unnamed.VariableManager;

public class ProductRegistryLoader extends Action
        implements PleaseWaitPanelUser {

    public IAStatus installSelf()
            throws Exception {
        // The status is SUCCESSFUL on every path that returns; exceptions from path substitution
        // or registry loading propagate out of the method instead.
        IAStatus iastatus = new IAStatus(this, IAStatus.SUCCESSFUL);
        InstallUninstaller installuninstaller = getInstaller().getUninstaller();
        if (installuninstaller != null) {
            String s = VariableManager.getInstance().substitute(installuninstaller.getDestinationPath());
            if (SystemUtil.isMacOSX) {
                // Only the GUI launcher on Mac OS X changes the path; every other case loads from
                // the substituted destination path as it is.
                if (installuninstaller.getGuiLauncher()) {
                    // The GUI uninstaller keeps its files inside an application bundle
                    if (SystemUtil.usesBundleResources()) {
                        // For example, destination /Applications/App and name Uninstall.app give
                        // /Applications/App/Uninstall.app/Contents/Resources/.
                        StringBuffer stringbuffer = new StringBuffer();
                        stringbuffer.append(s);
                        stringbuffer.append(File.separator);
                        stringbuffer.append(installuninstaller.getDestinationName());
                        stringbuffer.append("/Contents/Resources/");
                        s = stringbuffer.toString();
                    }
                    // When bundle resources are used, s already ends inside Contents/Resources;
                    // otherwise the files are in the bundle's Contents/Resources/Java.
                    File file = SystemUtil.usesBundleResources() ? new File(s) : new File(s, installuninstaller.getDestinationName() + "/Contents/Resources/Java");
                    try {
                        // Canonicalizing resolves relative segments and links; if it fails with an
                        // IOException, the absolute path is used so loading still goes ahead.
                        s = file.getCanonicalPath();
                    } catch (IOException ioexception) {
                        s = file.getAbsolutePath();
                    }
                }
            }
            LocalRegistry.getInstance().load(s);
        } else {
            LocalRegistry.getInstance();
            LocalRegistry.setAvailable(false);
        }
        return iastatus;
    }

    /**
     * Always false, and the setter below ignores its flag, so no please-wait panel can be turned
     * on for this action.
     */
    public boolean getShowPleaseWaitPanel() {
        return false;
    }

    public String getVisualNameSelf() {
        return "Load Local Registry";
    }

    public void setShowPleaseWaitPanel(boolean flag) {
    }

    static {
        ActionRegistry.register(ProductRegistryLoader.class, "Load Local Registry", null);
    }

    public ProductRegistryLoader() {
    }

    /**
     * All three placement checks return false, so the action cannot be chosen for display,
     * pre-install or post-install use.
     */
    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
}
