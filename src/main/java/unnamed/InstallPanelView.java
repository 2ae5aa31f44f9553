package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** What the wizard shows of a panel: the panel's content with a margin around it. */
public class InstallPanelView extends JPanel {
    private ZGInstallPanelProxy proxy;

    public InstallPanelView(ZGInstallPanelProxy proxy) {
        super(new BorderLayout());
        this.proxy = proxy;
        // The margin is 10 pixels above and below and 14 left and right.
        setBorder(BorderFactory.createEmptyBorder(10, 14, 10, 14));
        add(proxy.contentPanel, BorderLayout.CENTER);
    }

    public ZGInstallPanelProxy getProxy() {
        return proxy;
    }

    /** Builds the panel's components ahead of its first showing. */
    public void preload() {
        // prepareUI is skipped once the proxy reports prepared.
        if (!proxy.prepared) {
            proxy.prepareUI();
        }
    }
}
