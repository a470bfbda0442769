/*
 * Abstract full-screen ad dialog; subclasses supply the layout id and an ad type number. The close
 * icon dismisses it and calls ad.close(), and back press calls ad.onPopupDismiss(). Each time the
 * window regains focus, apart from the first time, the current resumable material gets onResume().
 * getLayoutId() is called from this constructor before subclass fields are set, so an
 * implementation must not depend on its own fields; both shown subclasses return constants.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ellefen.android.ui.WifiMateralView;
import com.fenvenex.mediation.R;

import ad.cache.AdMaterial;
import app.ad.popup.PopupListener;

public abstract class WifiAdDialog extends Dialog {
    /**
     * Assigned from outside; while it is null, regaining focus resumes nothing.
     */
    public AdMaterial resumable;
    /**
     * The first focus gain comes when the dialog is first shown; only later gains resume the
     * material.
     */
    public boolean skipFirstFocus = true;
    public PopupListener ad;
    public WifiMateralView materialView;

    public WifiAdDialog(@NonNull Context context, PopupListener ad) {
        super(context, R.style.MokeStyle);
        this.ad = ad;
        this.setContentView(getLayoutId());

        materialView = (WifiMateralView) findViewById(R.id.adv_wifi_material_view);
        findViewById(R.id.iv_close).setOnClickListener(new WifiDialogCloseListener(this));

        // The same wrapping as in CleanWasteDialog: existing children of ad_img_fl are moved, in
        // order, into a view_animal_around frame.
        FrameLayout contaner = (FrameLayout) findViewById(R.id.ad_img_fl);

        if (contaner != null) {
            FrameLayout ll = (FrameLayout) LayoutInflater.from(contaner.getContext()).inflate(R.layout.view_animal_around, null);
            int childCount = contaner.getChildCount();
            while (childCount > 0) {
                View child = contaner.getChildAt(0);
                contaner.removeView(child);
                ll.addView(child);
                childCount--;
            }
            contaner.addView(ll);
            final int padding = ll.getPaddingLeft();
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    public abstract int getAdType();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ad is checked for null here, whereas the close listener calls it directly.
        if (ad != null) {
            ad.onPopupDismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sequence example: focus true (skipped, flag cleared), then false (ignored), then true
        // again calls resumable.onResume().
        if (hasFocus && skipFirstFocus) {
            skipFirstFocus = false;
            return;
        }
        if (hasFocus) {
            if (resumable != null) {
                resumable.onResume();
            }
        }
    }

    public abstract int getLayoutId();
}
