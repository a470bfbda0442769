/*
 * Lazily creates one process-wide AdManager holding the application context, and from it one
 * AdLoaderImpl as the ad provider. Both getters use double-checked locking on volatile fields, so
 * concurrent first callers build a single object; the Context given to later getInstance calls is
 * ignored.
 */
package app.ad;

import android.app.Application;
import android.content.Context;

import app.ad.impl.AdLoaderImpl;

public class AdManager {

    public static volatile AdManager instance;

    public Application application;
    public final Object lock = new Object();
    public volatile AdLoader provider;

    public AdManager(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public AdLoader getProvider() {
        if (provider == null) {
            synchronized (lock) {
                if (provider == null) {
                    provider = new AdLoaderImpl();
                }
            }
        }
        return provider;
    }
}
