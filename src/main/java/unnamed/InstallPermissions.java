package unnamed;

/** What the build permits: the key "InstallPermissions" of the build data, a decimal bit mask. */
public class InstallPermissions {
    public static long UNINSTALL_PERMISSION = 1L;

    public static boolean hasPermission(long permission) {
        // Zero is never granted, and every bit asked for must be set.
        return permission != 0 && (BuildFlags.getMask("InstallPermissions") & permission) == permission;
    }
}
