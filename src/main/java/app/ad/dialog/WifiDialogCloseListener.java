/*
 * Close-icon handler for WifiAdDialog: it dismisses the dialog, then calls ad.close(), so ad must
 * be non-null when the icon is tapped.
 */
package app.ad.dialog;

import android.view.View;

public class WifiDialogCloseListener implements View.OnClickListener {
    public final WifiAdDialog dialog;

    public WifiDialogCloseListener(WifiAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.ad.close();
    }
}
