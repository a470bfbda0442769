/*
 * Control surface for one download worker: start it, resume it from a position, or cancel it.
 */
package app.download.core;

public interface DownloadController {
  void start();
  
  void resume(int position);
  
  void cancel();
}
