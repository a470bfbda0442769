/*
 * Relays a splash ad's click, end, skip and show-error events to the options, cast to
 * SplashLoader.SplashListener, and reads the loader's flags through the SplashLoadListener that
 * created it. After cancel, clicks, end and skip are dropped.
 */
package app.ad.helper;

import ad.splash.SplashLoader;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.loader.cancelled) {
            return;
        }
        if (loadListener.options != null) {
            ((SplashLoader.SplashListener) loadListener.options).onAdClick();
        }
    }

    @Override
    public void onAdShowEnd() {
        if (loadListener.loader.cancelled) {
            return;
        }
        if (loadListener.options != null) {
            ((SplashLoader.SplashListener) loadListener.options).onAdShowEnd();
        }
    }

    @Override
    public void onAdShowError(int code, String msg) {
        // The error is reported before the cancelled check, so a cancelled load still gets
        // onError; only the fallback is gated.
        if (loadListener.options != null) {
            ((SplashLoader.SplashListener) loadListener.options).onError(code, msg);
        }
        if (loadListener.loader.cancelled) {
            return;
        }
        // SplashLoadListener sets adLoaded right after handing this listener to the SDK, so a show
        // error that arrives after that point does not trigger onFallback.
        if (loadListener.loader.adLoaded) {
            return;
        }
        if (loadListener.options != null) {
            ((SplashLoader.SplashListener) loadListener.options).onFallback();
        }
    }

    @Override
    public void onAdShowStart() {

    }

    @Override
    public void onSkippedAd() {
        if (loadListener.loader.cancelled) {
            return;
        }
        if (loadListener.options != null) {
            ((SplashLoader.SplashListener) loadListener.options).onSkip();
        }
    }
}
