package app.core.listener;

/**
 * Receives app install and removal events.
 */
public interface Subscriber {
    void onAdded(Event event);

    void onRemoved(Event event);
}
