package unnamed;

public class ZeroGRepositoryParseException extends Exception {

}
