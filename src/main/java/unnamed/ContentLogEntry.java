package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import java.util.Enumeration;

/** A folder the install created, logged for the uninstaller ("D" in install.log). */
public class ContentLogEntry {
    public Object component;
    public String path;
    public boolean shouldUninstall;

    public ContentLogEntry(Object component, String path, boolean shouldUninstall) {
        this.component = component;
        this.path = path;
        this.shouldUninstall = shouldUninstall;
    }

    public String getKind() {
        return "D";
    }

    /** The install.log line: kind, feature short name ("-" outside any feature), absolute path. */
    public String getLogLine() {
        // Fields are tab-separated, e.g. "D\tcore\t/opt/app/lib". A relative path is made absolute
        // against the current directory.
        return getKind() + "\t" + featureOf(component) + "\t" + new java.io.File(path).getAbsolutePath();
    }

    /** The short name of the feature (install bundle) the component belongs to, else "-". */
    public static String featureOf(Object component) {
        if (component instanceof InstallBundle) {
            return ((InstallBundle) component).getShortName();
        }
        if (component instanceof InstallPiece) {
            // A piece inside no bundle, or any other object, gives "-". Among several parents, the
            // first bundle listed wins.
            for (Enumeration e = ((InstallPiece) component).getInstallParents(); e.hasMoreElements();) {
                Object parent = e.nextElement();
                if (parent instanceof InstallBundle) {
                    return ((InstallBundle) parent).getShortName();
                }
            }
        }
        return "-";
    }
}
