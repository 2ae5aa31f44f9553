package unnamed;

/** The installer resources a custom code rule may read; CustomRule hands one to the rule's proxy. */
public class ZeroGRuleResources {
    /**
     * Holds no state; a new instance carries nothing from before.
     */
    public ZeroGRuleResources() {
    }
}
