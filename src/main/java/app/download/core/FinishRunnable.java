/*
 * On the main thread, passes the download's file path to the callback's onLoadUrl, and does
 * nothing when there is no callback.
 */
package app.download.core;

public class FinishRunnable implements Runnable {
  public final FinishTask task;
  
  public FinishRunnable(FinishTask task) {
    this.task = task;
  }
  
  @Override
  public void run() {
    if (null != task.outer.listener)
      task.outer.listener.onLoadUrl(task.info.path);
  }
}
