/*
 * Runnable that fails the given callback with code 3, empty_config, when a plan has no usable
 * items.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

public final class EmptyConfigTask implements Runnable {
  public final LoadCallback callback;

  public EmptyConfigTask(LoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    AdException info = new AdException(3, "empty_config");
    callback.onError(info);
  }
}
