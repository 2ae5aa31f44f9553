package unnamed;

/** A row of an editable table whose first column is a key (a label) bound to a variable. */
public interface KeyedRow {
    void setKey(String key);

    String getKey();

    String getKeyLabel();

    boolean isEditable();

    boolean hasVariableName(KeyedRow row);

    /**
     * Both rows come in as arguments; the row it is called on is not one of them.
     */
    boolean isSameVariable(KeyedRow oldRow, KeyedRow newRow);

    boolean isExternalizable();
}
