package unnamed;

/**
 * A block of wrapped informational text. alignment and verticalAlignment are kept for callers
 * that set them; the text is always laid out from the top left.
 */
public class InfoTextPane extends MultiLineLabel {
    public InfoTextPane(String text) {
        super(text);
    }

    /**
     * Stored only; nothing here reads either field.
     */
    public int alignment;
    public int verticalAlignment;
}
