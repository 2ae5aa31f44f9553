/*
 * A frame that exposes its navigation button row and lets callers set its cursor.
 */
package unnamed;

import java.awt.Cursor;

public interface InstallerFrame {
    NavigationPanel getNavigationPanel();

    void setCursor(Cursor cursor);
}
