package unnamed;

public class ZeroGRegularExpressionSyntaxException extends Exception {

}
