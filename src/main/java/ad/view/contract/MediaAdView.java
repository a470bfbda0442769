package ad.view.contract;

import android.view.View;
import android.widget.ImageView;

import ad.cache.AdMaterial;
import ad.view.model.ViewLayoutInfo;

/**
 * Media area of an ad layout, bound from an AdMaterial plus its layout info.
 */
public interface MediaAdView {
    /**
     * 绑定数据.
     *
     * @param pos    位置
     * @param info   信息
     * @param mInfo  信息
     */
    void bindItem(int pos, ViewLayoutInfo info, AdMaterial mInfo);

    /**
     * 获取 label 视图.
     *
     * @return ImageView
     */
    ImageView getLabelView();

    /**
     * Root view of the media area.
     */
    View getRoot();
}
