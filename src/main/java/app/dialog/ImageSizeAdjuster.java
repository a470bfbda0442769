/*
 * Runnable posted to the interstitial's image view. It sets the view's height from the ad image's
 * aspect ratio and then loads the image URL into the view.
 */
package app.dialog;

import android.view.ViewGroup;

import app.sdk.api.AppEnvironment;
import app.ad.ImageInfo;

// 图片尺寸调整器
public class ImageSizeAdjuster implements Runnable {
    public final InterstitialDialog dialog;
    public final ImageInfo image;
    public final AppEnvironment adapter;
    public final String url;

    public ImageSizeAdjuster(InterstitialDialog dialog, ImageInfo image, AppEnvironment adapter, String url) {
        this.dialog = dialog;
        this.image = image;
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void run() {
        float ratio;
        // The ratio is height over width, so a 720 by 1280 image gives 0.5625. A missing or
        // non-positive dimension falls back to the same 9:16 ratio.
        if (image.width > 0 && image.height > 0) {
            ratio = 1F * image.height / image.width;
        } else {
            // 默认值，宽高比例，宽是高的16/9 倍
            ratio = 9F / 16F;
        }
        int imgWidth = dialog.viewHolder.imageView.getMeasuredWidth();
        // Measured width is still zero if layout has not run yet, and then the height is left as
        // it is while the image still loads. For example, 900 px wide at 0.5625 gives a height of
        // 506 px.
        if (imgWidth > 0) {
            ViewGroup.LayoutParams lp = dialog.viewHolder.imageView.getLayoutParams();
            lp.height = (int) (imgWidth * ratio);
            dialog.viewHolder.imageView.setLayoutParams(lp);
        }
        if (!adapter.isBlank(url)) {
            adapter.getImageLoader().load(dialog.context, dialog.viewHolder.imageView, url);
        }
    }
}
