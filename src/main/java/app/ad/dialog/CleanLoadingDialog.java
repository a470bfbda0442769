/*
 * Full-screen dialog that spins a loading icon and, 1.5 seconds after it is built, posts a
 * SurfaceLoadTask that picks and requests an ad for the host. Pressing back clears the shared
 * MokeState.active flag, reports event 3 and finishes the host's activity if it is still
 * reachable. The host must be a CleanWastePopup.PopupController, because both the back handler and
 * SurfaceLoadTask cast it to that type.
 */
package app.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

import java.util.Objects;

import app.ad.popup.CleanWastePopup;
import app.ad.popup.PopupSession;
import app.core.registry.MokeState;
import app.util2.AppHelper;

public class CleanLoadingDialog extends Dialog {
    /**
     * SurfaceLoadTask reads this later; any PopupSession other than
     * CleanWastePopup.PopupController makes both casts throw ClassCastException.
     */
    public PopupSession host;

    public CleanLoadingDialog(@NonNull Context context, PopupSession host) {
        super(context, R.style.MokeStyle);
        this.host = host;

        // The content is sized to the default display's full pixel width and height so the layout
        // covers the whole screen.
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.adv_dia_cleanwaste, null);
        setContentView(contentView, layoutParams);
        ImageView loadingView = (ImageView) findViewById(R.id.iv_rote);

        // One full turn about the view's centre every 500 ms, with a linear interpolator and
        // endless repeats, so the icon spins at a constant speed.
        RotateAnimation rotateAnimationIcon = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationIcon.setInterpolator(new LinearInterpolator());
        rotateAnimationIcon.setDuration(500);
        rotateAnimationIcon.setRepeatCount(Animation.INFINITE);
        loadingView.setAnimation(rotateAnimationIcon);

        setCanceledOnTouchOutside(false);
        // Posting on the content view runs the task on the main thread after 1500 ms; the dialog
        // is passed in so the task can reach host.
        contentView.postDelayed(new SurfaceLoadTask(this), 1500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // requireNonNull stops a null host before the shared flag is cleared or the event is
        // reported.
        final CleanWastePopup.PopupController holder = (CleanWastePopup.PopupController) host;
        Objects.requireNonNull(holder);
        MokeState.active.set(false);
        AppHelper.reportEvent10(3);
        // activityRef is a weak reference, so the activity may already have been collected; hence
        // the null check.
        Activity activity = holder.activityRef.get();
        if(activity != null) {
            activity.finish();
        }
    }

}
