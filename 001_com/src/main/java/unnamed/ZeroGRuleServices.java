package unnamed;

public class ZeroGRuleServices {
    public ZeroGRuleServices() {
    }
}
