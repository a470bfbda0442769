/*
 * Checked exception built from a code and a message; the message is passed to Exception.
 */
package ad.cache;

public class AdShowException extends Exception {
    public AdShowException(int code, String message) {
        super(message);
    }
}
