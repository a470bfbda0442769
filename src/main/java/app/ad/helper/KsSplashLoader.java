/*
 * Starts a splash ad load for a slot id and passes the result to a SplashLoadListener that holds a
 * reference back to this loader. The loader's two flags are the state shared with both listeners:
 * adLoaded stops the fallback once an ad has been obtained, and cancelled makes later SDK events
 * be ignored.
 */
package app.ad.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;

import ad.cache.RequestContext;
import app.ad.listener.AdOptions;
import app.ad.listener.AdRenderer;
import ad.splash.SplashLoader;
import app.sdk.api.AppEnvironmentWrapper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class KsSplashLoader implements AdRenderer {

    /**
     * Set to true by SplashLoadListener once it has obtained the splash fragment.
     */
    public boolean adLoaded = false;

    @Override
    public void render(Activity activity, RequestContext adInfo, ViewGroup adContainer, AdOptions options) {
        long slotId = AppEnvironmentWrapper.defaultInstance.parseLong(adInfo.adSource, 0L);
        KsScene kuaishouSplashScene = new KsScene.Builder(slotId).build();

        // The listener later adds the ad as a support fragment, so only a FragmentActivity can
        // host it; any other activity gets onError with code 0 and no load is started.
        if (!(activity instanceof FragmentActivity)) {
            if (options != null) {
                ((SplashLoader.SplashListener) options).onError(0, "activity not support");
            }
            return;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadSplashScreenAd(kuaishouSplashScene, new SplashLoadListener(this, options, adContainer, activity));
    }

    /**
     * Read by both listeners; once it is true they skip the fallback, clicks, end and skip, though
     * load and error notifications still reach options.
     */
    public boolean cancelled;

    @MainThread
    @Override
    public void cancel() {
        // Only sets the flag; the code here does not stop a load already under way, and the
        // listeners ignore its later events.
        cancelled = true;
    }

}
