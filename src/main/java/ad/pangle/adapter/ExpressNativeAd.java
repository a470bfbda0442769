/*
 * Presents one SDK template ad, already rendered, as a renderable material; createView hands back
 * that rendered view instead of building a new one. bindView moves the view into the template
 * container of the content view and hides the custom container. bindView and registerView both
 * install a forwarder to the caller's AdShowListener and count an exposure. Both also swap the SDK
 * listener for one that relays clicks and shows through the material's interaction listener.
 * Download progress is hooked up only for ads whose SDK interaction type is 4.
 */
package ad.pangle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import ad.view.model.ViewLayoutInfo;
import ad.view.contract.AdContentView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTNtExpressObject;

import java.util.List;

public class ExpressNativeAd extends BaseRenderableMaterial {
    public TTNtExpressObject expressObject;
    public View expressView;
    /**
     * Created at most once per ad, on the first registration of a download listener, and then
     * kept.
     */
    public TTAppDownloadListener downloadListener;

    public ExpressNativeAd(TTNtExpressObject ad, View view) {
        // The base material gets its ad data from NtExpressConverter, so the getters inherited
        // from it reflect that converted data, not these fields.
        super(NtExpressConverter.toAdData(ad));
        this.expressObject = ad;
        this.expressView = view;
    }

    @Override
    public void bindContainer(AdContentView container) {
    }

    @Override
    public void bindLabel(ImageView label, int labelCode) {
    }

    /**
     * The image list is always null because the ad is shown through its prebuilt view.
     */
    @Override
    public List<AdImage> getImageList() {
        return null;
    }

    @Override
    public String getSourceName() {
        return "网盟";
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public View createView(Context context) {
        return expressView;
    }

    @Override
    public void registerView(Context context, ViewGroup view, List<View> clickViews, List<View> creativeViews, View closeView, AdShowListener listener) {
        setInteractionListener(new InteractionForwarder(this, listener));
        // Every call counts another exposure, so registering the same ad twice counts it twice.
        increaseExposedCount();
        // This replaces the render listener set by ExpressAdLoader, whose click and show methods
        // did nothing.
        expressObject.setExpressInteractionListener(new ExpressInteractionListener(this));
    }

    @Override
    public void bindView(AdContentView view, ViewLayoutInfo info, AdShowListener listener) {
        ViewGroup imageLayout = view.getCustomRenderContainer();
        // The custom-render container is hidden because this ad draws only through the SDK's
        // template view.
        if (imageLayout != null) imageLayout.setVisibility(View.GONE);

        ViewGroup viewGroup = view.getTemplateRenderContainer();
        if (viewGroup == null) {
            return;
        }

        if (expressView != null) {
            View child = expressView;
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                // If the view already sits in the target container, the method returns here: no
                // new forwarder is set and no exposure is counted for that call.
                if (parent == viewGroup) {
                    return;
                }
                // The view is detached from its old parent first because Android allows a View
                // only one parent, and addView would throw otherwise.
                parent.removeView(child);
            }
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(child);
        }
        // This runs even when there is no rendered view, so an exposure can be counted with
        // nothing placed in the container.
        setInteractionListener(new InteractionForwarder(this, listener));

        Context context = viewGroup.getContext();
        increaseExposedCount();
        expressObject.setExpressInteractionListener(new ExpressInteractionListener(this));
    }

    /**
     * Each event reads the owner's current interaction listener, so a later setInteractionListener
     * takes effect without the SDK listener being replaced.
     */
    public static class ExpressInteractionListener implements TTNtExpressObject.ExpressNtInteractionListener {
        public final ExpressNativeAd owner;

        public ExpressInteractionListener(ExpressNativeAd owner) {
            this.owner = owner;
        }

        @Override
        public void onClicked(View view, int type) {
            FullScreenAdListener listener = owner.getInteractionListener();
            if (listener != null) listener.onAdClick();
        }

        @Override
        public void onShow(View view, int type) {
            FullScreenAdListener listener = owner.getInteractionListener();
            if (listener != null) listener.onAdShow();
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
        }
    }

    @Override
    public boolean isDownload() {
        // Interaction type 4 is the only value this class treats as a download ad.
        return expressObject.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener2 listener) {
        // For non-download ads the listener is dropped entirely and is not even stored by the base
        // class.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            // The base class gets every listener, but the SDK gets a single progress listener for
            // the whole ad.
            if (downloadListener == null) {
                downloadListener = new DownloadProgressListener(this);
                expressObject.setDownloadListener(downloadListener);
            }
        }
    }
}
