package app.install;

/**
 * Installation state of an app.
 */
public class AppEvent {
    /**
     * Action 1 means added and 2 means removed. Timestamp 0 comes from startup diffing.
     */
    public AppEvent(String packageName, int action, long timestamp) {
    }
}
