package app.sdk.ad.display.factory;

import app.ad.core.AdDisplay;
import app.ad.core.AdProviderProxy;

/**
 * The splash slots the screens show.
 */
public class AdDisplayFactory {

    public static AdDisplay get(String posId) {
        return AdProviderProxy.loader.getAdByPosId(posId);
    }
}
