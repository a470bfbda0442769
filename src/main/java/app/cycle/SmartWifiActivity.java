package app.cycle;

import android.app.Activity;
import android.os.Bundle;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import ad.view.model.ViewLayoutInfo;
import app.ad.core.AdProviderProxy;
import app.ad.dialog.WifiAdDialog;
import app.ad.dialog.WifiAdDialogOne;
import app.ad.dialog.WifiAdDialogTwo;
import app.ad.dialog.WifiAdListener;
import app.ad.listener.LoadCallback;
import app.ad.popup.PopupListener;
import app.core.listener.Preferences;
import app.core.registry.ComponentRegistry;

/**
 * The Wi-Fi ad popup, opened when a Wi-Fi network connects: the popups' native ad in the two
 * Wi-Fi dialogs by turns. Closing the dialog closes the popup.
 */
public class SmartWifiActivity extends Activity implements PopupListener, LoadCallback<AdMaterial> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRequestParams params = new AdRequestParams();
        params.posId = "surfacetuwen";
        params.putExtra("gametype", "twxztw");
        params.putExtra("except", "1");
        params.width = getResources().getDisplayMetrics().widthPixels;
        AdProviderProxy.loader.requestMaterials(params.posId, params, this);
    }

    @Override
    public boolean onSuccess(AdMaterial material) {
        if (isFinishing()) {
            return false;
        }
        Preferences preferences = ComponentRegistry.get(Preferences.class);
        int shown = preferences.getInt("moke_wifi_dialog", 0);
        preferences.putInt2("moke_wifi_dialog", shown + 1);
        WifiAdDialog dialog = shown % 2 == 0 ? new WifiAdDialogOne(this, this) : new WifiAdDialogTwo(this, this);
        dialog.resumable = material;
        ViewLayoutInfo info = new ViewLayoutInfo();
        info.context = this;
        material.bindView(dialog.materialView, info, new WifiAdListener(dialog));
        dialog.show();
        return true;
    }

    @Override
    public void onError(AdException exception) {
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onPopupDismiss() {
        finish();
    }
}
