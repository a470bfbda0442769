package app.core.listener;

/**
 * A source of app install and removal events.
 */
public interface Subscribable {
    void subscribe(Subscriber subscriber);
}
