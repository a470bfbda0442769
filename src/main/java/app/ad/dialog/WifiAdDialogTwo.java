/*
 * Wifi ad dialog variant that uses the adv_dia_wifi_ad2 layout and reports ad type 2, which
 * WifiAdListener sends with its show and click events.
 */
package app.ad.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

import app.ad.popup.PopupListener;

public class WifiAdDialogTwo extends WifiAdDialog {
    public WifiAdDialogTwo(@NonNull Context context, PopupListener ad) {
        super(context, ad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_dia_wifi_ad2;
    }

    @Override
    public int getAdType() {
        return 2;
    }
}
