package unnamed;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import java.util.Enumeration;

/**
 * Chooses the install set named by $CHOSEN_INSTALL_SET$ (its short name or its name, any case).
 * An unset or unknown name chooses nothing, and the installer's default set applies later.
 */
public class InstallSetSelector {
    public static void select(Installer installer, String name) {
        // A null installer or a blank name leaves the chosen set unchanged.
        if (installer == null || name == null || name.trim().length() == 0) {
            return;
        }
        for (Enumeration e = installer.getInstallSets().elements(); e.hasMoreElements();) {
            InstallSet set = (InstallSet) e.nextElement();
            // Names are compared trimmed; the first matching set wins and later sets with the same
            // name are ignored.
            if (name.trim().equalsIgnoreCase(set.getShortName()) || name.trim().equalsIgnoreCase(set.getInstallSetName())) {
                installer.setChosenInstallSet(set);
                return;
            }
        }
        System.err.println("InstallSetSelector: no install set named " + name + "; the default set applies.");
    }
}
