package app.ad;

/**
 * Declares no methods. It only groups the empty AdClickHolder interface.
 */
public interface MediaListener {

    interface AdClickHolder {
    }
}
