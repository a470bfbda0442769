/*
 * Window for a tail dialog. host must be a TailDialogBase, because show and dismiss cast it. show
 * binds a DownloadBindListener to the host's clickView once. dismiss cancels that listener's
 * animator and clears it. The back key is swallowed.
 */
package ad.tail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import app.sdk.ad.helper.DownloadBindListener;
import app.ad.reward.TailDialogHost;

public class TailDialogWindow extends Dialog {

    public TailDialogHost host;

    public TailDialogWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TailDialogBase dialogBase = (TailDialogBase) host;
        // Only the animator is cleared; animHelper stays set, so a later show does not create or
        // bind a new helper.
        if (dialogBase.animHelper != null && dialogBase.animHelper.animator != null) {
            dialogBase.animHelper.animator.cancel();
            dialogBase.animHelper.animator = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so it never closes this window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        TailDialogBase base = (TailDialogBase) host;
        // Created on the first show only, so showing again does not bind clickView a second time.
        if (base.animHelper == null) {
            base.animHelper = new DownloadBindListener();
            base.animHelper.bind(base.clickView);
        }
    }
}
