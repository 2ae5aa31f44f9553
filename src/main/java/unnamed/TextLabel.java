/*
 * Adds no methods to TextDisplay; it inherits that type's font and text operations.
 */
package unnamed;

public interface TextLabel extends TextDisplay {

}
