/*
 * Main-thread half of ExceptionTask: reports error 8887 with the exception's message, or "unknown"
 * when there is no exception. It does nothing when the callback is null.
 */
package app.download.core;

public class ExceptionRunnable implements Runnable {
  public final ExceptionTask task;
  public ExceptionRunnable(ExceptionTask task) {
    this.task = task;
  }
  @Override
  public void run() {
    if (null != task.outer.listener) {
      String reason = (null == task.exception) ? "unknown" : task.exception.getMessage();
      task.outer.listener.onError(8887, reason);
    }
  }
}
