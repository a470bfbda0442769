/*
 * Dialog style that inflates the style5 layout and binds no views of its own. Unlike the others,
 * it passes an extra true flag to the base constructor.
 */
package ad.tail.dialog;

import android.app.Activity;

import app.dialog.DialogMarker;
import app.download.DownloadTask;

import com.fenvenex.mediation.R;

public class TailDialogStyle5 extends TailDialogBase {

    public TailDialogStyle5(Activity activity, DownloadTask appInfo, DialogMarker adLogger) {
        super(activity, appInfo, true, adLogger);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style5;
    }

    @Override
    public void bindViews() {
    }

}
