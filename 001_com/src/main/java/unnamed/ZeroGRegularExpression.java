package unnamed;

public class ZeroGRegularExpression {
    public ZeroGRegularExpression(String a0) throws ZeroGRegularExpressionSyntaxException {
    }

    public boolean matches(String a0) {
        throw new UnsupportedOperationException("not yet");
    }
}
