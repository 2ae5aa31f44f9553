package unnamed;

/** An object whose numbered fields are edited as text; index -1 is the key column. */
public interface FieldEditable {
    void setFieldValue(int index, String value);

    String getFieldValue(int index);

    String getFieldName(int index);

    int getNumberFields();

    Object createCellEditor(int index);

    boolean isReadOnlyField(int index);
}
