/*
 * Type that exposes only getFont, returning the component's AWT font.
 */
package unnamed;

import java.awt.Font;

public interface CheckboxComponent {
    Font getFont();
}
