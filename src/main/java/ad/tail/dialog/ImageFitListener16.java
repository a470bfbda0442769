/*
 * Shows the image fetched for TailDialogStyle16 and, when it is wider than tall, fits it to the
 * screen width with proportional height. It then sizes the dialog's shadow cover to exactly the
 * image's new size and makes it visible, so the cover lies over the picture. A failed load changes
 * nothing.
 */
package ad.tail.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sdk.api.AppUtil;
import app.sdk.api.ImageLoader;

public class ImageFitListener16 implements ImageLoader.LoadCallback {

    public final TailDialogStyle16 dialog;
    public final ImageView imageView;

    public ImageFitListener16(TailDialogStyle16 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        imageView.setImageDrawable(drawable);

        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();

        // Square or tall images, and drawables reporting -1 for both sizes, keep the layout's
        // sizing, and the shadow cover stays as it is.
        if (imgHeight >= imgWidth) {
            return;
        }

        if (imgHeight > 0 && imgWidth > 0) {
            // 宽图：宽度撑满屏幕，高度按比例缩放
            int imageViewWidth = AppUtil.getScreenWidth((Context) dialog.activity);
            // For a 1080 px screen and a 1200x600 image, this gives 1080*600/1200 = 540 px.
            int imageViewHeight = imageViewWidth * imgHeight / imgWidth;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageViewWidth;
            layoutParams.height = imageViewHeight;
            imageView.setLayoutParams(layoutParams);

            // The cover receives the same width and height as the image view, so the two stay the
            // same size.
            ViewGroup.LayoutParams shadowCoverParams = dialog.shadowCover.getLayoutParams();
            shadowCoverParams.width = imageViewWidth;
            shadowCoverParams.height = imageViewHeight;
            dialog.shadowCover.setLayoutParams(shadowCoverParams);
            dialog.shadowCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onException(Exception e) {
    }
}
