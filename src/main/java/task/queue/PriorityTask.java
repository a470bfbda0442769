/*
 * Base for queued tasks. It orders tasks by execution priority, then by integer priority, and
 * holds a main-looper handler that points back to itself weakly. A message with what == 0 makes
 * the shared scheduler run its pending work. Subclasses supply the actual work in run.
 */
package task.queue;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.sdk.api.Priority;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PriorityTask implements WeakHandler.MessageListener, Prioritized, Comparable, Runnable {
    public int priority;
    public final String name;
    public final Priority executePriority;
    /**
     * One scheduler shared by every task.
     */
    public static TaskScheduler manager = TaskScheduler.getInstance();
    public final AtomicBoolean executed = new AtomicBoolean(false);
    /**
     * Delivers messages on the main thread. The weak reference lets the task be collected while
     * messages are still queued.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    public PriorityTask(String uniqueName, Priority priority) {
        new AtomicBoolean(false);
        executePriority = priority;
        // An empty or null name falls back to the concrete class's simple name.
        name = TextUtils.isEmpty(uniqueName) ? this.getClass().getSimpleName() : uniqueName;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public Priority getExecutePriority() {
        return executePriority;
    }

    @Override
    public int compareTo(Object other) {
        Prioritized compared = (Prioritized) other;
        Priority compareExecutePriority = Priority.NORMAL;
        Priority executePriority = this.executePriority;
        Priority comparePriority = compared.getExecutePriority();
        if (executePriority == null) {
            executePriority = Priority.NORMAL;
        }

        if (comparePriority != null) {
            compareExecutePriority = comparePriority;
        }

        if (executePriority == compareExecutePriority) {
            return this.priority - compared.getPriority();
        }
        return executePriority.ordinal() - compareExecutePriority.ordinal();
    }

    public void run() {

    }

    @Override
    public void onMessage(Message msg) {
        try {
            // Only message 0 is handled. Any error from the scheduler is printed and not
            // propagated.
            if (msg.what == 0) {
                manager.runPending();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
