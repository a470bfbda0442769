package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of the reward video's elapsed time.
 */
public class RewardProgressBar extends ProgressBar implements ProgressView {

    public RewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
