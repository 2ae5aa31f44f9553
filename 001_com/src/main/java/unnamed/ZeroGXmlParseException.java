package unnamed;

public class ZeroGXmlParseException extends Exception {

}
