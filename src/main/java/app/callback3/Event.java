package app.callback3;

/**
 * Receives the device's OAID once the identifier service has produced it.
 */
public interface Event {
    void saveOaid(String oaid);
}
