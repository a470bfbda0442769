/*
 * Style 13 tail dialog. It only names its layout; bindViews does nothing, so only the views held
 * by the base class take part.
 */
package ad.tail.dialog;

import android.app.Activity;

import com.fenvenex.mediation.R;

import app.dialog.DialogMarker;
import app.download.DownloadTask;

public class TailDialogStyle13 extends TailDialogBase {
    public TailDialogStyle13(Activity activity, DownloadTask task, DialogMarker handler) {
        super(activity, task, handler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style13;
    }

    @Override
    public void bindViews() {
    }
}
