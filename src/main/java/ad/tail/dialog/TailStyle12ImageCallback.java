/*
 * Image load callback for style 12. It sets the drawable. For a landscape image, it sizes the
 * image and the shadow cover to screen width at the matching height, then makes the cover visible.
 * Load failures are ignored.
 */
package ad.tail.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sdk.api.ImageLoader;
import app.sdk.api.AppUtil;

public class TailStyle12ImageCallback implements ImageLoader.LoadCallback {

    public final TailDialogStyle12 dialog;
    public final ImageView imageView;

    public TailStyle12ImageCallback(TailDialogStyle12 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable result) {
        imageView.setImageDrawable(result);
        int originWidth = result.getIntrinsicWidth();
        int originHeight = result.getIntrinsicHeight();
        // Portrait and square images keep the layout's size, and the cover's visibility is left
        // unchanged.
        if (originHeight >= originWidth) {
            return;
        }
        // Catches a non-positive height once the width is larger, for example 100 by -1, before
        // the division below.
        if (originHeight <= 0 || originWidth <= 0) {
            return;
        }
        int screenWidth = AppUtil.getScreenWidth(dialog.activity);
        // For example, a screen 1080 wide and an image of 1200x600 give 1080*600/1200 = 540,
        // rounded down.
        int targetHeight = screenWidth * originHeight / originWidth;
        // 处理图片布局
        {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = screenWidth;
            lp.height = targetHeight;
            imageView.setLayoutParams(lp);
        }

        {
            // Matching the image's size keeps the cover laid exactly over it.
            ViewGroup.LayoutParams lp = dialog.shadowCover.getLayoutParams();
            lp.width = screenWidth;
            lp.height = targetHeight;
            dialog.shadowCover.setLayoutParams(lp);
            dialog.shadowCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onException(Exception e) {

    }
}
