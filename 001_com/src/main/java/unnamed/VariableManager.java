package unnamed;

import java.util.Hashtable;

public class VariableManager {
    public static unnamed.VariableManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }

    public String substitute(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void setVariable(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public Object getVariable(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public void addVariables(Hashtable a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public Hashtable operationCodes;

    public String resolve(String a0, boolean a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean valuesNotEqual(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean valuesEqual(Object a0, Object a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isLessThan(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean contains(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isGreaterThan(String a0, String a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
