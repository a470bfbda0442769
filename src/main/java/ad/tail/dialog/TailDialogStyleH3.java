/*
 * Style H3 tail dialog. It uses its own layout and loads the task's first action image straight
 * into imageView through SdkCore.loadImage, with no resizing callback and no extra views.
 */
package ad.tail.dialog;

import android.app.Activity;
import android.widget.ImageView;

import com.fenvenex.mediation.R;

import java.util.List;

import app.ad.ImageInfo;
import app.dialog.DialogMarker;
import app.download.DownloadTask;
import app.download.SdkCore;
import app.sdk.api.AppUtil;

public class TailDialogStyleH3 extends TailDialogBase {

  public TailDialogStyleH3(Activity activity, DownloadTask task, DialogMarker handler) {
    super(activity, task, handler);
  }

  @Override
  public int getLayoutId() {
    return R.layout.xm_tail_dialog_style_h_3;
  }

  @Override
  public void bindViews() {
    List<ImageInfo> imageInfos = task.getActions();
    ImageInfo imageInfo = null;
    // A null or empty action list, or a first image with an empty URL, skips the load.
    if (imageInfos != null && !imageInfos.isEmpty()) {
      imageInfo = imageInfos.get(0);
    }

    if (imageInfo != null && AppUtil.isNotEmpty(imageInfo.url)) {
      String imageUrl = imageInfo.url;
      ImageView imageView = this.imageView;
      SdkCore.instance.loadImage(activity, imageView, imageUrl);
    }
  }
}
