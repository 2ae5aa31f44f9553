/*
 * A checked exception carrying only a message; ZeroGRepositoryBuilder throws it.
 */
package unnamed;

public class ZeroGRepositoryParseException extends Exception {
    public ZeroGRepositoryParseException(String message) {
        super(message);
    }
}
