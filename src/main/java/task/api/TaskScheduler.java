package task.api;

/**
 * Runner that AppEnvironment.submitTask hands its tasks to.
 */
public interface TaskScheduler {
}
