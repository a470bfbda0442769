/*
 * Close-icon handler for CleanWasteDialog: it dismisses the dialog first, then tells its
 * PopupListener through close().
 */
package app.ad.dialog;

import android.view.View;

public class WasteDialogCloseListener implements View.OnClickListener{
    public final CleanWasteDialog dialog;
    public WasteDialogCloseListener(CleanWasteDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.ad.close();
    }
}
