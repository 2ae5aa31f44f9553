/*
 * A lazily created singleton that passes registry file attribute and permission requests on to
 * PermissionManager, each time adding a fixed true flag.
 */
package unnamed;

/** File permissions for the product registry's files; the work is PermissionManager's. */
public class ZeroGFilePermissions {
    private static ZeroGFilePermissions instance;

    /**
     * Synchronized, so two threads calling it at once cannot create two instances.
     */
    public static synchronized ZeroGFilePermissions getInstance() {
        if (instance == null) {
            instance = new ZeroGFilePermissions();
        }
        return instance;
    }

    public void setAttributes(String path, int[] kinds, String[] values) {
        PermissionManager.getInstance().setAttributes(path, kinds, values, true);
    }

    public void setPermissions(String path, String octal, boolean recursive) {
        PermissionManager.getInstance().setPermissions(path, octal, true, recursive);
    }
}
