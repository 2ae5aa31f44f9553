/*
 * A JComboBox subclass that adds nothing; its constructor builds an empty box.
 */
package unnamed;

public class ChoiceComboBox extends javax.swing.JComboBox {
    public ChoiceComboBox() {
    }
}
