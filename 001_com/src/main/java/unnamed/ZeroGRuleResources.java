package unnamed;

import java.io.InputStream;

/** The installer resources a custom code rule may read (the built installer's files). */
public class ZeroGRuleResources {
    public ZeroGRuleResources() {
    }

    public InputStream getResourceAsStream(String name) {
        return SystemUtil.getResourceAsStream(name);
    }
}
