/*
 * Exposes two levels of ordering: a coarse execution priority and an integer tie-breaker.
 */
package task.queue;

import app.sdk.api.Priority;

public interface Prioritized {
    int getPriority();

    Priority getExecutePriority();
}
