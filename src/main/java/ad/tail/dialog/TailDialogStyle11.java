/*
 * Style 11 tail dialog. bindViews finds the gradient and background views and fetches the task's
 * first action image. TailStyle11ImageCallback sizes that image and shows both views. It also
 * moves bottomLayout to overlap the image's lower edge.
 */
package ad.tail.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;

import java.util.List;

import app.ad.ImageInfo;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.api.AppUtil;

public class TailDialogStyle11 extends TailDialogBase {
    public View gradientView;
    public View bgView;

    public TailDialogStyle11(Activity activity, DownloadTask task, DialogMarker handler) {
        super(activity, task, handler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xm_tail_dialog_style11;
    }

    @Override
    public void bindViews() {
        // Looked up before the fetch, because the callback shows it once a landscape image has
        // loaded.
        gradientView = container.findViewById(R.id.xm_view_gradient);

        List<ImageInfo> imageInfos = task.getActions();
        ImageInfo imageInfo = null;
        // A null or empty list, or a first image with an empty URL, skips the fetch.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            imageInfo = imageInfos.get(0);
        }

        if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
            String imageUrl = imageInfo.url;
            ImageView imageView = this.imageView;
            SdkCore.instance.fetchImage(activity, imageUrl, new TailStyle11ImageCallback(this, imageView));
        }

        // Taps on clickView, bottomLayout and the bottom view all go to onClick and are reported
        // as ad clicks. The root's listener is cleared, so a tap elsewhere on the root triggers no
        // click from here.
        clickView.setOnClickListener(this);
        container.findViewById(R.id.xm_ll_root).setOnClickListener(null);
        bottomLayout.setOnClickListener(this);
        View bottomView = container.findViewById(R.id.xm_bottom_view);
        bottomView.setOnClickListener(this);
        // The callback makes this view visible along with the gradient.
        bgView = container.findViewById(R.id.xm_view_bg);
    }
}
