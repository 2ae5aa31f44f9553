/*
 * Base class for a folder that can be emptied or removed. Its enabled state follows the same rules
 * as the file class: design time or the public locked flag force it to read false.
 */
package unnamed;

import java.beans.Beans;

public abstract class ZeroGAbstractFolder {
    public String path = "";
    private boolean enabled = false;
    public boolean locked = false;

    public ZeroGAbstractFolder(String path) {
        this.path = path;
    }

    public abstract ZeroGFileStatus deleteContents() throws ZeroGFileOperationException;

    public abstract ZeroGFileStatus deleteFolder() throws ZeroGFileOperationException;

    public void setEnabled(boolean enabled) {
        if (Beans.isDesignTime() || this.locked) {
            this.enabled = false;
        } else {
            this.enabled = enabled;
        }
    }

    /**
     * Checks locked again, so locking after setEnabled still disables the folder.
     */
    public boolean isEnabled() {
        if (Beans.isDesignTime() || this.locked) {
            return false;
        }
        return this.enabled;
    }
}
