import com.zerog.ia.installer.Main;

/**
 * The Main-Class of a relaunched installer's jar copy (see JavaRelauncher): starts the installer
 * with the arguments.
 */
public class install {
    public static void main(String[] args) throws Throwable {
        // The arguments are passed on unchanged, and anything the installer throws propagates out
        // of main.
        Main.main(args);
    }
}
