/*
 * Dialog style that uses the same style2 layout resource as TailDialogStyle2 and loads the first
 * action image straight into the inherited image view.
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

public class TailDialogStyle2B extends TailDialogBase {

    public TailDialogStyle2B(Activity activity, DownloadTask appInfo, DialogMarker adLogger) {
        super(activity, appInfo, adLogger);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style2;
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
