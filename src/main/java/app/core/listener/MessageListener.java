package app.core.listener;

/**
 * Receives a system message, such as the reason a system dialog closed.
 */
public interface MessageListener {
    void onMessage(String message);
}
