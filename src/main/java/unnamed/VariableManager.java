package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The installer variables. "$NAME$" in a text is replaced by the value of NAME; a name that is
 * not set stays as it is. Names are stored without their dollar signs, so "NAME" and "$NAME$"
 * are the same variable.
 */
public class VariableManager {
    private static VariableManager instance;

    private Hashtable variables = new Hashtable();

    /** Operation names of the CompareVariable rule and their one-character codes. */
    public Hashtable operationCodes = new Hashtable();

    /**
     * Keys are the rule's operation names, such as "less than" for 'b'.
     */
    public VariableManager() {
        operationCodes.put("equals", new Character('='));
        operationCodes.put("not equals", new Character('!'));
        operationCodes.put("less than", new Character('b'));
        operationCodes.put("contains", new Character('c'));
        operationCodes.put("does not contain", new Character('d'));
        operationCodes.put("greater than", new Character('e'));
    }

    public static synchronized VariableManager getInstance() {
        if (instance == null) {
            instance = new VariableManager();
        }
        return instance;
    }

    private static String nameOf(String name) {
        // Length above 1, so a lone "$" stays "$" and "$$" names the empty variable.
        if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    /**
     * Values are substituted again in turn. With A set to x, "cost 5$ or $A$" gives "cost 5$ or
     * x", because the unset name " or " keeps its first dollar and scanning restarts at the
     * second.
     */
    public String substitute(String text) {
        // Null, or text without a dollar sign, is returned as the same string.
        if (text == null || text.indexOf('$') < 0) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf('$', pos);
            int end = start < 0 ? -1 : text.indexOf('$', start + 1);
            // A last unmatched dollar sign is copied as it is.
            if (end < 0) {
                result.append(text.substring(pos));
                break;
            }
            Object value = variables.get(text.substring(start + 1, end));
            if (value == null) {
                // Not a variable: keep the first dollar sign and look again from the second.
                result.append(text.substring(pos, end));
                pos = end;
            } else {
                result.append(text.substring(pos, start)).append(substitute(value.toString()));
                pos = end + 1;
            }
        }
        return result.toString();
    }

    /** The same as substitute; with keepUnknown false, variables that are not set become "". */
    public String resolve(String text, boolean keepUnknown) {
        String result = substitute(text);
        if (!keepUnknown && result != null) {
            // Only identifier-like names are removed, so "$5$" and "$a b$" stay.
            result = result.replaceAll("\\$[A-Za-z_][A-Za-z0-9_]*\\$", "");
        }
        return result;
    }

    public void setVariable(String name, String value) {
        // A null value unsets the variable. "A" and "$A$" reach the same key.
        if (value == null) {
            variables.remove(nameOf(name));
        } else {
            variables.put(nameOf(name), value);
        }
    }

    public Object getVariable(String name) {
        return variables.get(nameOf(name));
    }

    public void addVariables(Hashtable table) {
        for (Enumeration e = table.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Keys must be Strings. Values of any type are stored as their String.valueOf text.
            setVariable(name, String.valueOf(table.get(name)));
        }
    }

    public boolean valuesNotEqual(String one, String two) {
        return !valuesEqual(one, two);
    }

    public boolean valuesEqual(Object one, Object two) {
        // Null equals only null.
        return one == null ? two == null : one.equals(two);
    }

    /** Numbers compare as numbers, other texts in dictionary order. */
    public boolean isLessThan(String one, String two) {
        return compare(one, two) < 0;
    }

    public boolean contains(String one, String two) {
        // An empty two is contained in every text.
        return one.indexOf(two) >= 0;
    }

    public boolean isGreaterThan(String one, String two) {
        return compare(one, two) > 0;
    }

    /**
     * Both texts must parse for a numeric compare: "10" is greater than "9", but "10" against "9a"
     * compares as text and is less. Null throws.
     */
    private static int compare(String one, String two) {
        try {
            return Double.compare(Double.parseDouble(one.trim()), Double.parseDouble(two.trim()));
        } catch (NumberFormatException e) {
            return one.compareTo(two);
        }
    }
}
