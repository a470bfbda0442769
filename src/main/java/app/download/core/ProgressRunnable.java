/*
 * On the main thread, passes the info's percentage (cached by getPercent) to the callback's
 * onProgress, if a callback is set.
 */
package app.download.core;

public class ProgressRunnable implements Runnable {
  public final ProgressTask task;
  
  public ProgressRunnable(ProgressTask task) {
    this.task = task;
  }
  
  @Override
  public void run() {
    if (null != task.outer.listener)
      task.outer.listener.onProgress(task.info.getPercent());
  }
}
