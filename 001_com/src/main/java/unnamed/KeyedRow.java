package unnamed;

public interface KeyedRow {

}
