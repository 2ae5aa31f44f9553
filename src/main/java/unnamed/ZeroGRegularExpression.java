package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** A regular expression in java.util.regex syntax; matches() tests a whole text against it. */
public class ZeroGRegularExpression {
    private Pattern pattern;

    public ZeroGRegularExpression(String expression) throws ZeroGRegularExpressionSyntaxException {
        if (expression == null) {
            throw new ZeroGRegularExpressionSyntaxException("no regular expression");
        }
        try {
            // A syntax error is rethrown as the checked exception, keeping its message.
            pattern = Pattern.compile(expression);
        } catch (PatternSyntaxException e) {
            throw new ZeroGRegularExpressionSyntaxException(e.getMessage());
        }
    }

    /** True when the whole text matches; a null text matches nothing. */
    public boolean matches(String text) {
        // The whole text must match: pattern "ab" does not match "cab".
        return text != null && pattern.matcher(text).matches();
    }
}
