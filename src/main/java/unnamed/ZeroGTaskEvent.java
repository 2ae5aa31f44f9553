/*
 * Event for task progress and outcome, carrying an optional index, label and count plus a flag
 * that defaults to false. Each constructor fills in at most one of them.
 */
package unnamed;

import java.util.EventObject;

public class ZeroGTaskEvent
extends EventObject {
    public int index;
    public String label;
    public int count;
    public boolean flagged = false;

    public ZeroGTaskEvent(Object source) {
        super(source);
    }

    public ZeroGTaskEvent(Object source, int index) {
        super(source);
        this.index = index;
    }

    public ZeroGTaskEvent(Object source, String label) {
        super(source);
        this.label = label;
    }
}
