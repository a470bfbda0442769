/*
 * Dialog style that inflates its own layout and fetches the first action image through a callback
 * instead of loading it straight into the view. The callback, ImageFitListener16, then resizes the
 * image view and the shadow cover held here.
 */
package ad.tail.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.ad.ImageInfo;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;

import java.util.List;

public class TailDialogStyle16 extends TailDialogBase {

    public TailDialogStyle16(Activity activity, DownloadTask appInfo, DialogMarker adLogger) {
        super(activity, appInfo, adLogger);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style16;
    }

    public View shadowCover;

    @Override
    public void bindViews() {
        // The cover is looked up before the fetch starts, so the callback can size it once the
        // image arrives.
        shadowCover = container.findViewById(R.id.xm_shadow_cover);
        List<ImageInfo> imageInfos = task.getActions();
        ImageInfo imageInfo = null;
        // A null or empty list leaves imageInfo null, and a missing or empty url then skips the
        // fetch entirely.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            imageInfo = imageInfos.get(0);
        }
        if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
            String src = imageInfo.url;
            ImageView mImageView = imageView;
            SdkCore.instance.fetchImage(activity, src, new ImageFitListener16(TailDialogStyle16.this,mImageView));
        }
    }

}
