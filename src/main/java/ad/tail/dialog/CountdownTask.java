/*
 * Runnable that drives the style 9 countdown, one tick per second on that dialog's
 * countdownHandler.
 */
package ad.tail.dialog;

import app.dialog.ProgressView;

public class CountdownTask implements Runnable {

    public final TailDialogStyle9 dialog;

    public CountdownTask(TailDialogStyle9 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Re-posts itself before doing the work, so the next tick is scheduled one second after
        // this one starts.
        dialog.countdownHandler.postDelayed(this, 1000);
        dialog.elapsedSeconds++;
        ProgressView progressBar = dialog.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(dialog.elapsedSeconds);
        }

        // An equality test, so message 0 is sent once, on the tick where elapsedSeconds reaches
        // totalSeconds (the third tick by default).
        if (dialog.elapsedSeconds == dialog.totalSeconds) {
            dialog.countdownHandler.sendEmptyMessage(0);
        }
    }
}
