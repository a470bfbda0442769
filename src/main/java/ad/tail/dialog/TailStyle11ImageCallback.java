/*
 * Image load callback for style 11. It sets the drawable. For a landscape image, it sizes the
 * image to screen width at the matching height, shows the gradient and background views, and lifts
 * bottomLayout so it overlaps the image's bottom edge by 45dp. Load failures are ignored.
 */
package ad.tail.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sdk.api.ImageLoader;
import app.sdk.api.AppUtil;

public class TailStyle11ImageCallback implements ImageLoader.LoadCallback {

    public final TailDialogStyle11 dialog;
    public final ImageView imageView;

    public TailStyle11ImageCallback(TailDialogStyle11 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable result) {
        imageView.setImageDrawable(result);
        int originWidth = result.getIntrinsicWidth();
        int originHeight = result.getIntrinsicHeight();
        // Portrait and square images return early, so the gradient, the background and the
        // bottomLayout position stay as laid out.
        if (originHeight >= originWidth) {
            return;
        }
        // Guards against a non-positive height when the width is larger, so the division below
        // stays meaningful.
        if (originHeight <= 0 || originWidth <= 0) {
            return;
        }
        int screenWidth = AppUtil.getScreenWidth(dialog.activity);
        // For example, a screen 1080 wide and an image of 1200x600 give a height of 540.
        int targetHeight = screenWidth * originHeight / originWidth;
        {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = screenWidth;
            lp.height = targetHeight;
            imageView.setLayoutParams(lp);
        }

        {
            dialog.gradientView.setVisibility(View.VISIBLE);
            dialog.bgView.setVisibility(View.VISIBLE);
        }
        {
            // The cast requires bottomLayout to sit in a RelativeLayout. Clearing CENTER_IN_PARENT
            // lets topMargin place it from the top. For example, with a height of 540 and 45dp
            // equal to 135px, the top margin is 405.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.bottomLayout.getLayoutParams();
            lp.topMargin = targetHeight - AppUtil.dpToPx(dialog.activity, 45.0F);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            dialog.bottomLayout.setLayoutParams(lp);
        }


    }

    @Override
    public void onException(Exception e) {

    }
}
