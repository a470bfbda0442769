package app.ad.dialog;

import app.ad.config.NotificationHelper;
import app.ad.listener.AdShowListener;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * Events of the lock screen's ad. A click lifts the keyguard so that the page or app the ad opens
 * shows; the show is recorded when the ad is bound.
 */
public class AdEventListener implements AdShowListener {

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
        NotificationHelper.disableKeyguard(AppEnvironmentWrapper.defaultInstance.getAppContext());
    }
}
