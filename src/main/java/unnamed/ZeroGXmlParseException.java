/*
 * Checked exception that carries only a message when XML reading fails.
 */
package unnamed;

public class ZeroGXmlParseException extends Exception {
    public ZeroGXmlParseException(String message) {
        super(message);
    }
}
