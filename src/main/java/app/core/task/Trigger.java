package app.core.task;

/**
 * An action fired once its condition is met.
 */
public interface Trigger {
    void fire();
}
