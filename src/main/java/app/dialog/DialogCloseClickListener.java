/*
 * Handles the interstitial's close button by reporting the close to the dialog's listener, if one
 * is set, and then dismissing the dialog in every case.
 */
package app.dialog;

import android.view.View;

// 关闭按钮点击监听器
public class DialogCloseClickListener implements View.OnClickListener {
    public final InterstitialDialog dialog;

    public DialogCloseClickListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onAdClose();
        }
        dialog.dismiss();
    }
}
