/*
 * Full-screen ad dialog for a PopupListener, with a title view and a CleanWasteMateralView for the
 * material; touching outside does not cancel it. The close icon goes through
 * WasteDialogCloseListener, which dismisses the dialog and calls ad.close(). Any children of
 * ad_img_fl are moved into a freshly inflated view_animal_around frame, which then becomes that
 * container's only child.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellefen.android.ui.CleanWasteMateralView;
import com.fenvenex.mediation.R;

import app.ad.popup.PopupListener;

public class CleanWasteDialog extends Dialog {
    public TextView titleView;
    public CleanWasteMateralView materialView;

    /**
     * The close listener calls close() on this without a check, so it must be non-null by the time
     * the close icon is tapped.
     */
    public PopupListener ad;

    public CleanWasteDialog(@NonNull Context context, PopupListener ad) {
        super(context, R.style.MokeStyle);
        this.ad = ad;
        this.setContentView(R.layout.adv_dia_cleanwaste_ad);

        titleView = (TextView) findViewById(R.id.tv_title);
        materialView = (CleanWasteMateralView) findViewById(R.id.adv_com_material_view);
        findViewById(R.id.iv_close).setOnClickListener(new WasteDialogCloseListener(this));

        FrameLayout contaner = (FrameLayout) findViewById(R.id.ad_img_fl);

        // If the layout has no ad_img_fl view, the wrapping step is skipped.
        if (contaner != null) {
            FrameLayout ll = (FrameLayout) LayoutInflater.from(contaner.getContext()).inflate(R.layout.view_animal_around, null);
            int childCount = contaner.getChildCount();
            // The count is taken before the loop because removing shrinks getChildCount; index 0
            // always holds the next child, so with children A and B the wrapper receives A then B,
            // keeping their order.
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
}
