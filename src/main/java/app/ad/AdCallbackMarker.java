package app.ad;

/**
 * Marker type with an empty nested Listener. Implementing it adds no methods.
 */
public interface AdCallbackMarker {

    interface Listener {

    }
}
