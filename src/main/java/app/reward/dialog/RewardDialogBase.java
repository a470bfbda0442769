/*
 * Runs a reward ad in two phases. show builds a cover through the subclass factory createCover,
 * and progress, time and start events are forwarded to that cover. showDialog then completes the
 * cover and, if the activity is still alive, inflates the TailDialogBase from createDialogView,
 * fills it from the task and shows it in a bottom-gravity window. Text passed to setButtonText is
 * kept, so a dialog built later still gets it.
 */
package app.reward.dialog;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.AdDevice;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.ad.helper.DownloadBindListener;
import app.sdk.ad.helper.ImageTransforms;
import app.ad.reward.RewardCoverListener;
import app.ad.reward.RewardDialogView;
import app.ad.reward.RewardView;
import app.ad.reward.RewardViewCallback;
import app.reward.cover.RewardCoverBase;
import ad.tail.dialog.ContainerTouchListener;
import ad.tail.dialog.ShowViewRunnable;
import ad.tail.dialog.TailDialogBase;
import ad.tail.dialog.TailDialogWindow;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.view.RatingView;

public abstract class RewardDialogBase implements RewardViewCallback {

    /**
     * Null until show runs; every forwarding method checks it, so events that arrive earlier are
     * dropped.
     */
    public RewardView coverView;

    /**
     * Set by showDialog only when the activity is alive; setButtonText skips it while it is null.
     */
    public RewardDialogView dialogView;

    /**
     * Read by showDialog for the call-to-action; null or empty means a built-in default label.
     */
    public String buttonText;

    public abstract RewardView createCover(Activity activity, DownloadTask vm, RewardCoverListener adListener);

    public abstract RewardDialogView createDialogView(Activity activity, DownloadTask vm, DialogMarker adListener);

    @Override
    public void show(Activity activity, ViewGroup parent, DownloadTask vm, RewardCoverListener listener) {
        coverView = createCover(activity, vm, listener);
        coverView.attachTo(parent);
    }

    /**
     * No-op by default; TopRewardDialog overrides it to reposition the cover.
     */
    @Override
    public void adjustLayout(FrameLayout coverView) {

    }

    @Override
    public void onProgressUpdate(int totalBytes2, int currentBytes2) {
        if (coverView != null) {
            coverView.onProgressUpdate(totalBytes2, currentBytes2);
        }
    }

    @Override
    public void onTimeUpdate(int count) {
        if (coverView != null) {
            coverView.onTimeUpdate(count);
        }
    }

    @Override
    public void showDialog(final Activity activity, final DownloadTask vm, DialogMarker marker) {
        // The cover is completed before the liveness check, so it finishes even when no dialog can
        // be shown.
        if (coverView != null) {
            coverView.onCompletion();
        }

        if (AppEnvironmentWrapper.defaultInstance.isActivityAlive(activity)) {
            // Assigns dialogView and casts in one step: createDialogView must return a
            // TailDialogBase subclass or this throws ClassCastException.
            TailDialogBase tail = (TailDialogBase) (dialogView = createDialogView(activity, vm, marker));
            // Inflated without a parent; setContentView below attaches it. The layout must hold
            // the description, title, count, rating, call-to-action and root ids, since those
            // lookups are used without null checks.
            tail.container = (XMContainer) LayoutInflater.from(tail.activity).inflate(tail.getLayoutId(), null);
            tail.iconView = (ImageView) tail.container.findViewById(R.id.xm_iv_icon);
            TextView peopleNumView = (TextView) tail.container.findViewById(R.id.xm_tv_people_num);
            tail.descView = (TextView) tail.container.findViewById(R.id.xm_tv_desc);
            tail.ratingView = (RatingView) tail.container.findViewById(R.id.xm_rs_starts);
            tail.bottomLayout = (LinearLayout) tail.container.findViewById(R.id.xm_ll_bg);
            tail.clickView = tail.container.findViewById(R.id.xm_ll_download);
            tail.imageView = (ImageView) tail.container.findViewById(R.id.xm_iv_end_image);
            TextView titleView = (TextView) tail.container.findViewById(R.id.xm_tv_title);
            ImageView labelView = (ImageView) tail.container.findViewById(R.id.xm_iv_label);
            tail.container.findViewById(R.id.xm_ll_root).setOnClickListener(tail);

            // the close button stays hidden until the ad's close delay has passed
            View closeView = tail.container.findViewById(R.id.xm_iv_close);
            if (closeView != null) {
                closeView.setOnClickListener(tail);
                closeView.setVisibility(View.INVISIBLE);
                // postDelayed takes milliseconds, so getStartTime is read as milliseconds.
                AppUtil.getMainHandler().postDelayed(new ShowViewRunnable(tail, closeView), tail.task.getStartTime());
            }
            tail.ctaView = (TextView) tail.container.findViewById(R.id.xm_tv_operation);

            // The fake close view is optional. It takes the tail as click handler only while the
            // task is pending; otherwise it is hidden with GONE so it takes no space.
            View fakeCloseView = tail.container.findViewById(R.id.xm_iv_close_fake);
            if (fakeCloseView != null && tail.task.isPending()) {
                fakeCloseView.setOnClickListener(tail);
            } else if (fakeCloseView != null && fakeCloseView.getVisibility() != View.GONE) {
                fakeCloseView.setVisibility(View.GONE);
            }

            tail.descView.setText(tail.task.getDescription());
            SdkCore.instance.loadImage(tail.activity, tail.iconView, tail.task.getDeepLink());
            AdDevice slot = tail.task.state;
            // Comparing from the literal side keeps a null style from throwing, and a null slot
            // also yields false.
            boolean isSpecialScene = slot != null && "twjsjlsp".equals(slot.style);
            ImageTransforms.bindLabel(labelView, tail.task.getFilePath(), isSpecialScene);
            titleView.setText(tail.task.getTitle());
            peopleNumView.setText("" + tail.task.getDownloadedBytes());
            tail.ratingView.setRating("5", "" + tail.task.getSpeed());
            tail.container.setXMOnTouchListener(new ContainerTouchListener(tail));
            // Subclass binding runs after the shared views are filled, so it can change any of
            // them.
            tail.bindViews();

            (tail.dialog = new TailDialogWindow(tail.activity, R.style.XMDialogStyleLight)).setContentView(tail.container);
            Window window = tail.dialog.getWindow();
            // Gravity is set to bottom and both sizes to MATCH_PARENT; setAttributes must follow
            // for the changed params to apply.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            // Taps outside the content do not dismiss the dialog.
            tail.dialog.setCanceledOnTouchOutside(false);
            TailDialogWindow dialogWindow = tail.dialog;
            dialogWindow.host = tail;
            dialogWindow.show();

            // Applied after show; a null or empty buttonText falls back to the default label.
            String text = TextUtils.isEmpty(buttonText) ? "\u67e5\u770b\u8be6\u60c5" : buttonText;
            ((TailDialogBase) dialogView).ctaView.setText(text);
        }
    }

    /**
     * Cancels the cover's download-button animator and clears the reference, so a second call
     * finds null and does nothing. Assumes the cover is a RewardCoverBase.
     */
    @Override
    public void stopAnimation() {
        if (coverView != null) {
            DownloadBindListener adDownloadHelper = ((RewardCoverBase) coverView).adLoaderHelper;
            if (adDownloadHelper != null) {
                AnimatorSet animator = adDownloadHelper.animator;
                if (animator != null) {
                    animator.cancel();
                    adDownloadHelper.animator = null;
                }
            }
        }
    }

    /**
     * Stores the text for a dialog not yet built and pushes it into whichever of the cover's
     * operation view and the dialog's call-to-action already exist.
     */
    @Override
    public void setButtonText(String text) {
        this.buttonText = text;
        if (coverView != null) {
            ((RewardCoverBase) coverView).operationView.setText(text);
        }
        if (dialogView != null) {
            ((TailDialogBase) dialogView).ctaView.setText(text);
        }
    }

    @Override
    public void onStart() {
        if (coverView != null) {
            coverView.onStart();
        }
    }

    /**
     * Defaults to false; CenterRewardDialog and FullscreenRewardDialog override it to return true.
     */
    @Override
    public boolean isFullscreen() {
        return false;
    }
}
