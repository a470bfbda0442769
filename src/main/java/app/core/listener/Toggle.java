package app.core.listener;

/**
 * A state that is on or off.
 */
public interface Toggle {
    boolean isOn();
}
