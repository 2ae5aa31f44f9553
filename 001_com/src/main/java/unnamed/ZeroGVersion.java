package unnamed;

/** A dotted version ("1.2.10"), compared part by part as numbers. */
public class ZeroGVersion {
    private String text;

    public ZeroGVersion(String text) {
        this.text = text == null ? "" : text;
    }

    public int compareTo(ZeroGVersion other) {
        String[] mine = SystemUtil.split(text, ".");
        String[] theirs = SystemUtil.split(other.text, ".");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? number(mine[i]) : 0;
            int b = i < theirs.length ? number(theirs[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String toString() {
        return text;
    }
}
