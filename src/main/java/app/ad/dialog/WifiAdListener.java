/*
 * Reports the showing and clicking of a WifiAdDialog's ad as events "36" and "37". The dialog's ad
 * type is formatted through AppEnvironmentWrapper and sent with each event, so the two dialog
 * variants can be told apart in the events.
 */
package app.ad.dialog;

import app.ad.listener.AdShowListener;
import app.sdk.api.AppEnvironmentWrapper;
import app.util2.AppHelper;

public class WifiAdListener implements AdShowListener {
    public final WifiAdDialog dialog;

    public WifiAdListener(WifiAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClick() {
        // 点击
        int adType = dialog.getAdType();
        AppHelper.reportEvent("37", AppEnvironmentWrapper.defaultInstance.formatInt(adType), null, null);
    }

    @Override
    public void onAdShow() {
        // 展示
        int adType = dialog.getAdType();
        AppHelper.reportEvent("36", AppEnvironmentWrapper.defaultInstance.formatInt(adType), null, null);
    }
}
