/*
 * Checked exception for request failures, built from a cause, from nothing, or from a Volley
 * NetworkResponse.
 */
package app.sdk.api;

public class AppException extends Exception {

    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException() {
        super();
    }

    public AppException(com.android.volley.NetworkResponse response) {

    }
}
