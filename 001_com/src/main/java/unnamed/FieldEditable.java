package unnamed;

public interface FieldEditable {

}
