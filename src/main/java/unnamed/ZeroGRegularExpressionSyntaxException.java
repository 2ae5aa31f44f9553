package unnamed;

/** Thrown for a pattern that ZeroGRegularExpression cannot compile. */
public class ZeroGRegularExpressionSyntaxException extends Exception {
    /**
     * The message is the compiler's own message, or one about a null pattern.
     */
    public ZeroGRegularExpressionSyntaxException(String message) {
        super(message);
    }
}
