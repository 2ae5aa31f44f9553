package unnamed;

public class InstallPermissions {
    public static long UNINSTALL_PERMISSION;

    public static boolean hasPermission(long a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
