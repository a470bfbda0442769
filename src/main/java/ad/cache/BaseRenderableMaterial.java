/*
 * Base for natively rendered materials that wrap an AdData2 record and bind it into a supplied
 * AdContentView. bindView does the work. It runs the subclass's bindContainer, fills in the title,
 * description and icon, and binds the media view with the first style canShowAsStyle accepts. It
 * then collects each present view as both a child and a clickable view, sets up the info bar's
 * download status, and passes everything to registerView and then setAdContentView.
 * InteractionForwarder relays show and click events to an AdShowListener. The video and lifecycle
 * hooks do nothing here.
 */
package ad.cache;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.sdk.api.AppEnvironmentWrapper;
import app.ad.listener.AdData2;
import app.ad.listener.AdShowListener;
import app.ad.listener.FullScreenAdListener;
import app.ad.listener.Size;
import ad.view.model.ViewLayoutInfo;
import ad.view.contract.AdContentView;
import ad.view.contract.InfoBarView;
import ad.view.contract.MediaAdView;
import app.ad.loader.AdUtilsHolder;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRenderableMaterial extends Material implements AdMaterial {

    public AdData2 material;
    /**
     * Returned as-is by getExtraParameters, so entries a caller puts there change this map itself;
     * it is never null.
     */
    public final Map<String, String> extraParameters = new HashMap<>();

    public BaseRenderableMaterial(AdData2 material) {
        this.material = material;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public int getSourceType() {
        return material != null ? material.getSourceType() : -1;
    }

    @Override
    public String getSourceId() {
        return material != null ? material.getSourceId() : null;
    }

    public String getSourceName() {
        // This empty name is what bindView writes into the info bar unless a subclass overrides
        // it.
        return "";
    }

    // 1、2 需要至少一张图，4 需要至少三张图，8、32 取决于素材类型
    @Override
    public boolean canShowAsStyle(int style) {
        // Two images, for example, pass styles 1 and 2 but fail 4; any style not listed here, such
        // as 16, returns false.
        List<AdImage> images = getImageList();
        if (style == 1) {
            return images.size() > 0;
        }
        if (style == 2) {
            return images.size() > 0;
        }
        if (style == 4) {
            return images.size() >= 3;
        }
        if (style == 8) {
            return getMaterialType() == 5;
        }
        if (style == 32) {
            return getMaterialType() == 15;
        }
        return false;
    }

    @Override
    public String getSlotId() {
        return material != null ? material.getSlotId() : null;
    }

    @Override
    public String getAdTag() {
        return material != null ? material.getAdTag() : null;
    }

    @Override
    public String getDeepLink() {
        return material != null ? material.getDeepLink() : null;
    }

    @Override
    public String getClickUrl() {
        return material != null ? material.getClickUrl() : null;
    }

    @Override
    public View getAdv(Rect rect) {
        // Builds the embedded view from the app context, the contentView held by Material and the
        // given bounds.
        return AdUtilsHolder.adUtils.embedded(AppEnvironmentWrapper.defaultInstance.getAppContext(), contentView, rect);
    }

    @Override
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDesc() : null;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    @Override
    public boolean isDownload() {
        // The base answer of false makes bindView label the action button with the details text
        // and reset the info bar status to (-1, 0).
        return false;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void resumeVideo() {
        // Do nothing
    }

    @Override
    public void pauseVideo() {
        // Do nothing
    }

    @Override
    public void onPause() {
        // Do Nothing
    }

    @Override
    public void onResume() {
        // Do Nothing
    }

    @Override
    public void bindView(AdContentView contentView, ViewLayoutInfo viewInfo, AdShowListener listener) {

        // The subclass's container hook runs before any view is read from contentView.
        bindContainer(contentView);
        contentView.setBaseTouchListener(new BaseMaterialView.TouchListener() {
            @Override
            public void onTouch(app.ad.TouchInfo info) {
                // Each touch replaces xmClickInfo with the latest TouchInfo.
                xmClickInfo = info;
            }
        });
        TextView titleView = contentView.getTitleView();
        if (null != titleView) {
            titleView.setText(getTitle());
        }

        TextView descView = contentView.getDescView();
        if (null != descView) {
            descView.setText(getDesc());
        }

        ImageView iconView = contentView.getIconView();
        if (null != iconView) {
            String iconUrl = getIconUrl();
            // The icon loads only for a non-empty URL; otherwise the view keeps whatever it
            // already shows.
            if (!TextUtils.isEmpty(iconUrl)) {
                AppEnvironmentWrapper.defaultInstance.getImageLoader().load(iconView.getContext(), iconView, iconUrl);
            }
        }

        MediaAdView mediaView = contentView.getMediaView();

        if (null != mediaView) {
            // 按数组顺序选取第一个可展示的样式
            int[] bounds = viewInfo.bounds;
            List<Integer> viewTypes = new ArrayList<>();
            // Style 8 is always tried first, then the layout bounds in order, or style 1 when
            // bounds is null or empty. For example, bounds {4, 1} with two images and a material
            // type other than 5 skips 8 and 4 and binds as 1. If no style fits, the media view
            // stays unbound.
            viewTypes.add(8);
            if (null != bounds && bounds.length > 0) {
                for (int bound : bounds) {
                    viewTypes.add(bound);
                }
            } else {
                viewTypes.add(1);
            }
            for (int i = 0; i < viewTypes.size(); i++) {
                int viewType = viewTypes.get(i);
                if (canShowAsStyle(viewType)) {
                    mediaView.bindItem(viewType, viewInfo, this);
                    // 同一时刻，只显示一种类型的View
                    break;
                }
            }
        }

        // Each view that is present goes into both lists, so everything registered as a child is
        // also clickable.
        List<View> childViews = new ArrayList<>(), clickViews = new ArrayList<>();

        if (iconView != null) {
            childViews.add(iconView);
            clickViews.add(iconView);
        }

        View titleBar = contentView.getTitleBar();
        if (titleBar != null) {
            childViews.add(titleBar);
            clickViews.add(titleBar);
        }

        if (titleView != null) {
            childViews.add(titleView);
            clickViews.add(titleView);
        }

        if (descView != null) {
            childViews.add(descView);
            clickViews.add(descView);
        }

        if (mediaView != null) {
            View mediaRootView = mediaView.getRoot();
            if (mediaRootView != null) {
                childViews.add(mediaRootView);
                clickViews.add(mediaRootView);
            }

            ImageView labelView = mediaView.getLabelView();
            if (labelView != null) {       // 绑定广告标识
                // The label is bound with a price argument of 0.
                bindLabel(labelView, 0);
            }
        }

        TextView actionButton = contentView.getActionButton();
        if (actionButton != null) {
            actionButton.setText(isDownload() ? "立即下载" : "查看详情");
            clickViews.add(actionButton);
            childViews.add(actionButton);
        }

        InfoBarView infoBarView = contentView.getInfoBar();
        if (infoBarView != null) {
            infoBarView.setSource(getSourceName());
            if (isDownload()) {  // 注册下载
                // A download status already set on this material is kept when downloading and
                // defaults to (1, 0) only when null; a non-download material always resets it to
                // (-1, 0).
                downloadStatus = downloadStatus == null ? new Size(1, 0) : downloadStatus;
                registerDownloadListener(infoBarView);
            } else {
                downloadStatus = new Size(-1, 0);
            }
            infoBarView.setAdvListener(downloadStatus);
            View infoView = (View) infoBarView;
            childViews.add(infoView);
            clickViews.add(infoView);
        }

        // renderView supplies the Context, so it must not be null; the wrapper falls back to it
        // when contentView has none.
        ViewGroup renderView = contentView.getAdvContent();
        ViewGroup wrapperView = contentView.getWrapper();
        wrapperView = wrapperView != null ? wrapperView : renderView;

        Context context = renderView.getContext();
        // Registration gets the close view and the caller's listener, and only then is the same
        // wrapper stored as the ad content view.
        registerView(context, wrapperView, childViews, clickViews, contentView.getCloseView(), listener);
        setAdContentView(wrapperView);
    }

    /**
     * Called from bindView with the media view's label image and 0.
     */
    public abstract void bindLabel(ImageView labelView, int onlineBidPrice);


    /**
     * 用于统一回调给外部
     */
    public static class InteractionForwarder implements FullScreenAdListener {

        public AdMaterial sourceListener;

        /**
         * Receives show and click events; when it is null, every callback does nothing.
         */
        public AdShowListener delegate;

        public InteractionForwarder(AdMaterial listener, AdShowListener delegate) {
            this.sourceListener = listener;
            this.delegate = delegate;
        }

        @Override
        public void onAdShow() {
            if (null != delegate) {
                delegate.onAdShow();
            }
        }

        /**
         * End and close events are not forwarded.
         */
        @Override
        public void onAdEnd() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onAdClick() {
            if (null != delegate) {
                delegate.onAdClick();
            }
        }
    }

    /**
     * Called first in bindView, with the same content view.
     */
    public abstract void bindContainer(AdContentView contentView);
}
