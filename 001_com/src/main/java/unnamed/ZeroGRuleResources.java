package unnamed;

public class ZeroGRuleResources {
    public ZeroGRuleResources() {
    }
}
