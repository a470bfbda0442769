package app.core.listener;

/**
 * An event handed to a Subscriber.
 */
public interface Event {
}
