/*
 * Style 9 tail dialog with a countdown. bindViews shows a progress bar with max totalSeconds and
 * posts a CountdownTask. That task raises elapsedSeconds once per second on countdownHandler. When
 * the count reaches the total, the handler hides the bar and shows the close button. While the
 * task is pending, it also shows a fake close view wired to onClick.
 */
package ad.tail.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

import app.dialog.DialogMarker;
import app.dialog.ProgressView;
import app.download.DownloadTask;

public class TailDialogStyle9 extends TailDialogBase {

    public int totalSeconds = 3;
    public int elapsedSeconds = 0;
    /**
     * Bound to the main looper, so both the countdown ticks and the view changes in handleMessage
     * run on the UI thread.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            progressBar.setVisibility(View.INVISIBLE);
            View skipView = container.findViewById(R.id.xm_iv_close_fake);
            // The fake close view's id is not xm_iv_close, so a tap on it goes through onClick as
            // an ad click. When the task is not pending, the view is hidden instead.
            if (skipView != null && task.isPending()) {
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(TailDialogStyle9.this);
            } else if (skipView != null && skipView.getVisibility() != View.INVISIBLE) {
                skipView.setVisibility(View.INVISIBLE);
            }
            View closeView = container.findViewById(R.id.xm_iv_close);
            closeView.setVisibility(View.VISIBLE);
        }
    };
    public ProgressView progressBar;

    public TailDialogStyle9(Activity activity, DownloadTask task, DialogMarker handler) {
        super(activity, task, handler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style9;
    }

    @Override
    public void bindViews() {
        // The root's listener is cleared, so only clickView routes taps to onClick.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        clickView.setOnClickListener(this);
        progressBar = container.findViewById(R.id.xm_reward_over_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // The max is set to totalSeconds before the first tick, so each tick fills one step; with
        // the default of 3, each step is a third of the bar.
        progressBar.setMax(totalSeconds);
        progressBar.setProgress(elapsedSeconds);

        countdownHandler.postDelayed(new CountdownTask(this), 1000);
    }

}
