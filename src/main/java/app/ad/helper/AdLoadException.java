/*
 * Checked exception holding an SDK load error message, used as the cause of an AdException.
 */
package app.ad.helper;

public class AdLoadException extends Exception {
    public AdLoadException(int code, String msg) {
        super(msg);
    }
}
