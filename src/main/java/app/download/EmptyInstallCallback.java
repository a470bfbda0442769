/*
 * Implements the ToggleRequester listener but ignores its task argument and keeps no state.
 */
package app.download;

/**
 * Empty callback
 */
public final class EmptyInstallCallback implements app.sdk.api.ToggleRequester.Listener {
    public EmptyInstallCallback(DownloadTask task) {
    }
}
