/*
 * Click handler for the remain dialog's button. If the host's activity is still alive, it opens a
 * CleanLoadingDialog bound to a new PopupController; otherwise it clears MokeState.active. Either
 * way it reports event 1 and dismisses the remain dialog.
 */
package app.ad.dialog;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import app.ad.popup.CleanWastePopup;
import app.core.registry.MokeState;
import app.sdk.api.AppEnvironmentWrapper;
import app.util2.AppHelper;

public class CleanRemainClickListener implements View.OnClickListener{
    public final CleanRemainDialog dialog;
    public CleanRemainClickListener(CleanRemainDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // Any PopupState that is not a CleanWastePopup.ControllerHolder makes this cast throw.
        final CleanWastePopup.ControllerHolder holder = (CleanWastePopup.ControllerHolder) dialog.host;
        Activity activity = holder.activityRef.get();
        if (activity != null && AppEnvironmentWrapper.defaultInstance.isActivityAlive(activity)) {
            // 有效的Actiivty
            CleanWastePopup.PopupController controller = new CleanWastePopup.PopupController(activity);
            CleanLoadingDialog loadingDialog = new CleanLoadingDialog(activity, controller);
            // The controller keeps only a weak reference to the loading dialog; storing the
            // controller in the holder lets later callbacks find it.
            controller.dialogRef = new WeakReference<>(loadingDialog);
            loadingDialog.show();
            holder.controller = controller;
        } else {
            // With no live activity no loading dialog is shown, so the active flag is released
            // here instead.
            MokeState.active.set(false);
        }
        AppHelper.reportEvent10(1);
        dialog.dismiss();
    }
}
