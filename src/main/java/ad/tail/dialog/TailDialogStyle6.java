/*
 * Dialog style that uses the style6 layout and loads the first action image straight into the
 * inherited image view. No resizing or extra views are involved.
 */
package ad.tail.dialog;

import android.app.Activity;

import app.ad.ImageInfo;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.api.AppUtil;

import com.fenvenex.mediation.R;

import java.util.List;

public class TailDialogStyle6 extends TailDialogBase {

    public TailDialogStyle6(Activity activity, DownloadTask appInfo, DialogMarker adLogger) {
        super(activity, appInfo, adLogger);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style6;
    }

    @Override
    public void bindViews() {
        List<ImageInfo> imageInfos = task.getActions();
        ImageInfo imageInfo = null;
        // Only the first image is used. A null or empty list, or an empty url, leaves the image
        // view untouched.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            imageInfo = imageInfos.get(0);
        }
        if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
            SdkCore.instance.loadImage(activity, imageView, imageInfo.url);
        }
    }


}
