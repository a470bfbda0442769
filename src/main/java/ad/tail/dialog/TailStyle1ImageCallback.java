/*
 * Image load callback for style 1. It sets the drawable. For a landscape image, it sizes the image
 * to screen width at the matching height, shows the gradient, and moves bottomLayout so it
 * overlaps the image's bottom by 45dp while staying horizontally centred. Load failures are
 * ignored.
 */
package ad.tail.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sdk.api.ImageLoader;
import app.sdk.api.AppUtil;

public class TailStyle1ImageCallback implements ImageLoader.LoadCallback {

    public final TailDialogStyle1 dialog;
    public final ImageView imageView;

    public TailStyle1ImageCallback(TailDialogStyle1 dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Drawable result) {
        imageView.setImageDrawable(result);
        int originWidth = result.getIntrinsicWidth();
        int originHeight = result.getIntrinsicHeight();
        // Portrait and square images return here, so the gradient and the bottomLayout position
        // stay as the layout defines them.
        if (originHeight >= originWidth) {
            return;
        }
        // Catches a non-positive height once the width is larger, before the division below.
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
        }
        {
            // The cast requires a RelativeLayout parent. For example, with a height of 540 and
            // 45dp equal to 135px, the top margin is 405.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.bottomLayout.getLayoutParams();
            lp.topMargin = targetHeight - AppUtil.dpToPx(dialog.activity, 45.0F);
            // CENTER_IN_PARENT is removed so that the top margin positions the layout.
            // CENTER_HORIZONTAL keeps the horizontal centring that the removed rule gave.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dialog.bottomLayout.setLayoutParams(lp);
        }


    }

    @Override
    public void onException(Exception e) {

    }
}
