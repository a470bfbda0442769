/*
 * Main-thread runnable that fails the given callback with code 2, config_off, when no enabled plan
 * exists.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

public final class ConfigOffTask implements Runnable {
  public final LoadCallback callback;

  public ConfigOffTask(LoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    AdException info = new AdException(2, "config_off");
    callback.onError(info);
  }
}
