/*
 * Checked exception that carries only a message and is passed to DownloadListener2.onError.
 */
package app.download.core;

public class DownloadException extends Exception {
  public DownloadException(String message) {
    super(message);
  }
}
