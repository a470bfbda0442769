/*
 * Implements the TaskScheduler interface but declares no members of its own.
 */
package task.queue;

import task.api.TaskScheduler;

public class TaskRunner implements TaskScheduler {


}
