/*
 * Image load callback for style 8. It sets the drawable. For a landscape image, it sizes the image
 * and the shadow cover to screen width at the matching height, shows the cover, and pushes
 * bottomLayout down to start right where the image ends. Load failures are ignored.
 */
package ad.tail.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sdk.api.ImageLoader;
import app.sdk.api.AppUtil;

public class TailStyle8ImageCallback implements ImageLoader.LoadCallback {

    public final TailDialogStyle8 dialog;
    public final ImageView imageView;

    public TailStyle8ImageCallback(TailDialogStyle8 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable result) {
        imageView.setImageDrawable(result);
        int originWidth = result.getIntrinsicWidth();
        int originHeight = result.getIntrinsicHeight();
        // Portrait and square images keep the layout's sizes, and bottomLayout is not moved.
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
            ViewGroup.LayoutParams lp = dialog.shadowCover.getLayoutParams();
            lp.width = screenWidth;
            lp.height = targetHeight;
            dialog.shadowCover.setLayoutParams(lp);
            dialog.shadowCover.setVisibility(View.VISIBLE);
        }
        {
            // The cast needs a parent whose layout params carry margins. A top margin equal to the
            // image height, such as 540, places the layout directly under the image.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dialog.bottomLayout.getLayoutParams();
            lp.topMargin = targetHeight;
            dialog.bottomLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void onException(Exception e) {

    }
}
