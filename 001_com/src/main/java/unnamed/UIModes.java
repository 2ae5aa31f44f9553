package unnamed;

public class UIModes {
    public static String[] names;
}
