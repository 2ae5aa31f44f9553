/*
 * Callbacks for a task's life cycle, covering start, progress, finish, success, failure and
 * cancellation, and each one receives a ZeroGTaskEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ZeroGTaskListener
extends EventListener {
    public void onStart(ZeroGTaskEvent event);

    public void onFinish(ZeroGTaskEvent event);

    public void onProgress(ZeroGTaskEvent event);

    public void onSuccess(ZeroGTaskEvent event);

    public void onFailure(ZeroGTaskEvent event);

    public void onCancel(ZeroGTaskEvent event);
}
