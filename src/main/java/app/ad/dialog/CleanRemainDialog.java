/*
 * Full-screen dialog showing the ad's icon and a description built from the AdSlot's ratio; the
 * type 2 loader gets the uninstall wording. Its tv_clean_remain button is handled by
 * CleanRemainClickListener, which opens the loading dialog. Back press clears MokeState.active,
 * reports event 3 and finishes the host activity, so host must be a
 * CleanWastePopup.ControllerHolder.
 */
package app.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvenex.mediation.R;

import java.util.Objects;

import app.ad.popup.CleanWastePopup;
import app.ad.popup.PopupState;
import app.ad.stats.AdSlot;
import app.core.registry.MokeState;
import app.util2.AppHelper;

public class CleanRemainDialog extends Dialog {
    /**
     * The constructor reads loader.icon, loader.type and ratio straight from this, so both it and
     * its loader must be non-null.
     */
    public AdSlot ad;
    public PopupState host;

    public CleanRemainDialog(@NonNull Context context, AdSlot adSlot, PopupState host) {
        super(context, R.style.MokeStyle);
        this.ad = adSlot;
        this.host = host;
        this.setContentView(R.layout.adv_dia_cleanremain);
        // host is assigned above because the listener reads it from this dialog when clicked.
        findViewById(R.id.tv_clean_remain).setOnClickListener(new CleanRemainClickListener(this));

        ImageView imgIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);

        // A missing icon, or a BitmapDrawable whose bitmap is null or recycled, is replaced by the
        // bundled default icon.
        Drawable icon = ad.loader.icon;

        if (icon == null) {
            icon = getContext().getResources().getDrawable(R.drawable.ad_install_def_icon);
        } else if (icon instanceof BitmapDrawable) {
            BitmapDrawable b = (BitmapDrawable) icon;
            Bitmap bpm = b.getBitmap();
            if (bpm == null || bpm.isRecycled()) {
                icon = getContext().getResources().getDrawable(R.drawable.ad_install_def_icon);
            }
        }

        // A failure while setting the drawable is only logged, so the dialog still opens.
        try {
            imgIcon.setImageDrawable(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text;
        if (ad.loader.type == 2) {
            text = context.getResources().getString(R.string.moke_clean_remain_uninstall_desc, ad.ratio);
        } else {
            text = context.getResources().getString(R.string.moke_clean_remain_desc, ad.ratio);
        }

        SpannableString style = new SpannableString(text);
        // The colour span runs from index 3 up to, not including, the first "M"; 0x21 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not coloured.
        final int spanEnd = text.indexOf("M");
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0AAFF3")), 3, spanEnd, 0X21);
        tvDesc.setText(style);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same contract as the loading dialog's back handler, except that here host must be a
        // ControllerHolder.
        final CleanWastePopup.ControllerHolder holder = (CleanWastePopup.ControllerHolder) host;
        Objects.requireNonNull(holder);
        MokeState.active.set(false);
        AppHelper.reportEvent10(3);
        Activity activity = holder.activityRef.get();
        if(activity != null) {
            activity.finish();
        }

    }

}
