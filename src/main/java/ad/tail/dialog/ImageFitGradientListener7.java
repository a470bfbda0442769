/*
 * Shows the image fetched for TailDialogStyle7 and, when the image is wider than tall, fits it to
 * the screen width. It then reveals the dialog's gradient view and pulls the bottom layout up so
 * it overlaps the image's lower edge. A failed load changes nothing.
 */
package ad.tail.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sdk.api.AppUtil;
import app.sdk.api.ImageLoader;

public class ImageFitGradientListener7 implements ImageLoader.LoadCallback {

    public final TailDialogStyle7 dialog;
    public final ImageView imageView;

    public ImageFitGradientListener7(TailDialogStyle7 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        imageView.setImageDrawable(drawable);

        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();

        // The drawable is already set at this point, so square or tall images, and drawables whose
        // intrinsic size is -1 on both sides, keep the layout's own sizing.
        if (imgHeight >= imgWidth) {
            return;
        }

        if (imgHeight > 0 && imgWidth > 0) {
            // 宽图：宽度撑满屏幕，高度按比例缩放
            int imageViewWidth = AppUtil.getScreenWidth((Context) dialog.activity);
            // For example, a 1080 px screen and an 800x400 image give 1080*400/800 = 540 px.
            // Integer division truncates any remainder.
            int imageViewHeight = imageViewWidth * imgHeight / imgWidth;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageViewWidth;
            layoutParams.height = imageViewHeight;
            imageView.setLayoutParams(layoutParams);

            dialog.gradientView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) dialog.bottomLayout.getLayoutParams();
            bottomLayoutParams.topMargin = imageViewHeight - AppUtil.dpToPx(dialog.activity, 45.0F);
            // Clearing CENTER_IN_PARENT lets the top margin place the layout from the top. If
            // dpToPx(45) is 135 px, a 540 px image gives a margin of 405 px.
            bottomLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            dialog.bottomLayout.setLayoutParams(bottomLayoutParams);
        }
    }

    @Override
    public void onException(Exception e) {
    }
}
