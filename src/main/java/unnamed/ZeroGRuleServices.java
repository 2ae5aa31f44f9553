package unnamed;

/** The installer services a custom code rule may use: its variables. */
public class ZeroGRuleServices {
    public ZeroGRuleServices() {
    }

    /**
     * Resolves variable references through the single VariableManager instance.
     */
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
