/*
 * Style 1 tail dialog. bindViews finds the gradient view. If the task's first action image has a
 * URL, it fetches that image, and TailStyle1ImageCallback sets it, resizes it and shows the
 * gradient.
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

public class TailDialogStyle1 extends TailDialogBase {
  public View gradientView;

  public TailDialogStyle1(Activity activity, DownloadTask task, DialogMarker handler) {
    super(activity, task, handler);
  }

  @Override
  public int getLayoutId() {
    return R.layout.xm_tail_dialog_style1;
  }

  @Override
  public void bindViews() {
    // Looked up before the fetch starts, because the callback makes this view visible once a
    // landscape image has loaded.
    gradientView = container.findViewById(R.id.xm_view_gradient);

    List<ImageInfo> imageInfos = task.getActions();
    ImageInfo imageInfo = null;
    // Only the first image is used. A null or empty list, or a first image with an empty URL,
    // skips the fetch entirely.
    if (imageInfos != null && !imageInfos.isEmpty()) {
      imageInfo = imageInfos.get(0);
    }

    if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
      String imageUrl = imageInfo.url;
      ImageView imageView = this.imageView;
      SdkCore.instance.fetchImage(activity, imageUrl, new TailStyle1ImageCallback(this, imageView));
    }
  }
}
