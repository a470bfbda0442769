package ad.view.contract;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * Slots of one rendered ad layout. AdMaterial.bindView receives this to fill the title, icon,
 * buttons and media.
 */
public interface AdContentView {
    /**
     * 获取最大的根布局.
     *
     * @return ViewGroup
     */
    ViewGroup getWrapper();

    /**
     * 获取顶栏.
     *
     * @return View
     */
    View getTitleBar();

    /**
     * 获取广告内容容器.
     *
     * @return ViewGroup
     */
    ViewGroup getAdvContent();

    /**
     * 获取按钮.
     *
     * @return TextView
     */
    TextView getActionButton();

    /**
     * 获取图标.
     *
     * @return ImageView
     */
    ImageView getIconView();

    /**
     * 获取标题.
     *
     * @return TextView
     */
    TextView getTitleView();

    /**
     * 获取来源.
     *
     * @return InfoBarView
     */
    InfoBarView getInfoBar();

    /**
     * 获取描述.
     *
     * @return TextView
     */
    TextView getDescView();

    /**
     * Container used when the ad is drawn by custom rendering.
     */
    ViewGroup getCustomRenderContainer();

    /**
     * Container used when the ad is drawn by template rendering.
     */
    ViewGroup getTemplateRenderContainer();

    MediaAdView getMediaView();

    /**
     * 获取右上角关闭按钮.
     *
     * @return View
     */
    View getCloseView();

    /**
     * Forwards touches on the material view to the given BaseMaterialView listener.
     */
    void setBaseTouchListener(BaseMaterialView.TouchListener listener);
}
