/*
 * Runnable that makes its view visible when run; the dialog argument is not kept.
 */
package ad.tail.dialog;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public final View view;

    public ShowViewRunnable(TailDialogBase tailDialog, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
