package app.core.listener;

/**
 * Hands system messages to registered listeners.
 */
public interface Dispatcher2 {
    void register(MessageListener listener);

    void unregister(MessageListener listener);
}
