/*
 * Shared base for the tail dialog styles: it holds the download task, the host Activity, the
 * DialogMarker callbacks and the view references that the styles use. Each subclass supplies a
 * layout id and binds its own extra views in bindViews. container and the common views must
 * already be set when bindViews runs, because subclasses read them there. Every click comes
 * through onClick: the close button dismisses the window and reports a close, and any other view
 * reports an ad click with touchInfo.
 */
package ad.tail.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.view.RatingView;

import app.ad.TouchInfo;
import app.sdk.ad.helper.DownloadBindListener;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.ad.reward.RewardDialogView;
import app.ad.reward.TailDialogHost;

public abstract class TailDialogBase implements RewardDialogView, View.OnClickListener, TailDialogHost {

    public XMContainer container;

    public DownloadTask task;
    public DownloadBindListener animHelper;
    public View clickView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public RatingView ratingView;
    public TailDialogWindow dialog;
    public ImageView imageView;
    public TextView ctaView;

    public Activity activity;
    public LinearLayout bottomLayout;

    public DialogMarker handler;

    /**
     * Written by ContainerTouchListener and passed to handler.onClick for every non-close click.
     */
    public TouchInfo touchInfo = new TouchInfo();

    public TailDialogBase(Activity activity, DownloadTask task, DialogMarker handler) {
        this(activity, task, false, handler);
    }

    public abstract int getLayoutId();

    public abstract void bindViews();

    /**
     * needNovelty is stored as hasSkipButton; the three-argument constructor passes false.
     */
    public TailDialogBase(Activity activity, DownloadTask task, boolean needNovelty, DialogMarker handler) {
        this.activity = activity;
        this.task = task;
        this.hasSkipButton = needNovelty;
        this.handler = handler;
    }

    public final boolean hasSkipButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button dismisses the window before the handler is told. Any other view wired
        // to this listener, including a fake close view, falls through to the click report.
        if (id == R.id.xm_iv_close) {
            dialog.dismiss();
            // closeDialog receives true when closeWithReward returns false, and false when it
            // returns true.
            boolean skipped = !handler.closeWithReward();
            handler.closeDialog(skipped);
            return;
        }
        handler.onClick(touchInfo);
    }


}
