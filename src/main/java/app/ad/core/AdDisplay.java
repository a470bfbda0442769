package app.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import ad.cache.AdRequestParams;
import app.ad.listener.AdStateListener;

/**
 * A splash slot: shows its ad in a container and reports the outcome.
 */
public interface AdDisplay {

    void show(Activity activity, ViewGroup container, AdRequestParams params, AdStateListener listener);
}
