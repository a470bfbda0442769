package app.sdk.ad.helper;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import app.download.SdkCore;

import com.fenvenex.mediation.R;

/**
 * Image helpers of the reward video's cover and end card.
 */
public final class ImageTransforms {
    private ImageTransforms() {
    }

    /** The corner radius in pixels for a radius in dp. */
    public static int create(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the ad's label image, or the own label (round in the special scene) when it has none. */
    public static void bindLabel(ImageView labelView, String url, boolean round) {
        if (labelView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            labelView.setImageResource(round ? R.drawable.xm_adv_label_round : R.drawable.adv_label);
            return;
        }
        SdkCore.instance.loadImage(labelView.getContext(), labelView, url);
    }
}
