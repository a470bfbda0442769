/*
 * Asks for an on or off toggle, passing a Listener that declares no methods.
 */
package app.sdk.api;

public interface ToggleRequester {

    void requestToggle(boolean enabled, Listener listener);

    public static interface Listener{

    }
}
