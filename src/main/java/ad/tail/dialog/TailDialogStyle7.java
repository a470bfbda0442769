/*
 * Dialog style that inflates the style7 layout and fetches the first action image through
 * ImageFitGradientListener7, which later reveals the gradient view and moves the bottom layout. It
 * also removes the click listener from the root view and makes clickView the tap target, handled
 * by this dialog.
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

public class TailDialogStyle7 extends TailDialogBase {
    public TailDialogStyle7(Activity activity, DownloadTask appInfo, DialogMarker adLogger) {
        super(activity, appInfo, adLogger);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style7;
    }

    public View gradientView;

    @Override
    public void bindViews() {
        // The gradient view is looked up before the fetch starts, so the callback can show it once
        // a wide image arrives.
        gradientView = container.findViewById(R.id.xm_view_gradient);
        List<ImageInfo> imageInfos = task.getActions();
        ImageInfo imageInfo = null;
        if (imageInfos != null && !imageInfos.isEmpty()) {
            imageInfo = imageInfos.get(0);
        }
        if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
            String src = imageInfo.url;
            ImageView mImageView = imageView;
            SdkCore.instance.fetchImage(activity, src, new ImageFitGradientListener7(TailDialogStyle7.this,mImageView));
        }
        // Setting the listener to null removes any listener on the root. clickView then routes
        // taps to this dialog's own onClick.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        clickView.setOnClickListener(this);
    }

}
