/*
 * Wraps one SDK draw-feed ad object as a renderable material for the host's ad views. The
 * constructor caches ad data converted by NtExpressConverter, while text, source and download type
 * are read live from the SDK object on each call. registerView installs the forwarder that the
 * SDK's click and show callbacks relay to. registerDownloadListener wires a
 * DownloadProgressListener into the SDK once, so download progress flows back to listeners on this
 * material.
 */
package ad.pangle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.cache.AbstractWrapper;
import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import app.sdk.api.AppEnvironmentWrapper;
import ad.view.contract.AdContentView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTDrawVfObject;
import com.bykv.vk.openvk.TTNtObject;
import com.fenvenex.mediation.R;

import java.util.List;

/**
 * 穿山甲沉浸式广告.
 */
public class DrawVideoAd extends AbstractWrapper {

    /**
     * SDK ad that every getter delegates to; it is set once in the constructor.
     */
    public TTDrawVfObject drawObject;
    /**
     * Stays null until the first registration on a download ad, so the SDK object gets at most one
     * progress listener from this wrapper.
     */
    public TTAppDownloadListener downloadListener;


    public DrawVideoAd(TTDrawVfObject drawObject) {
        super(NtExpressConverter.toAdData(drawObject));
        this.drawObject = drawObject;
    }

    @Override
    public View createView(Context activity) {
        int imageMode = drawObject.getImageMode();
        // Only image mode 15 gets the SDK's own view; any other mode returns null.
        if (imageMode == 15) {
            return drawObject.getAdView();
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        String title = drawObject.getTitle();
        String desc = drawObject.getDescription();
        // The environment helper picks the shorter of title and description for the title; getDesc
        // asks the same helper for the longer one.
        return AppEnvironmentWrapper.defaultInstance.getShorter(title, desc);
    }

    @Override
    public String getDesc() {
        String title = drawObject.getTitle();
        String desc = drawObject.getDescription();
        return AppEnvironmentWrapper.defaultInstance.getLonger(title, desc);
    }

    @Override
    public int getMaterialType() {
        return 15;
    }

    @Override
    public void bindLabel(ImageView iv, int style) {
        iv.setVisibility(View.VISIBLE);
        // Style 1 selects the round label; any other style selects the plain one.
        iv.setImageResource(1 == style ? R.drawable.xm_label_csj_plus_round : R.drawable.xm_label_csj_plus);
    }

    @Override
    public void bindContainer(AdContentView container) {
    }

    @Override
    public boolean isDownload() {
        // Only interaction type 4 counts as a download ad, and this gates
        // registerDownloadListener.
        return drawObject.getInteractionType() == 4;
    }

    @Override
    public String getSourceName() {
        return drawObject.getSource();
    }

    @Override
    public void registerDownloadListener(DownloadListener2 listener) {
        // Non-download ads ignore the listener entirely: it is neither stored nor wired to the
        // SDK.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            // Later registrations only go through the base registration, because the SDK already
            // holds the progress listener.
            if (downloadListener == null) {
                downloadListener = new DownloadProgressListener(this);
                drawObject.setDownloadListener(downloadListener);
            }
        }
    }

    @Override
    public void registerView(Context context, ViewGroup clickListenerView, final List<View> clickViewList, final List<View> creativeViewList, View closeBtn, AdShowListener showListener) {
        // The forwarder must be set before registering with the SDK, since the SDK callbacks below
        // read it through getInteractionListener.
        setInteractionListener(new BaseRenderableMaterial.InteractionForwarder(this, showListener));
        // Exposure is counted here at registration, not when the SDK reports onShow as VideoAd
        // does.
        increaseExposedCount();
        drawObject.registerViewForInteraction(clickListenerView, clickViewList, creativeViewList, new TTNtObject.AdInteractionListener() {
            @Override
            public void onClicked(View view, TTNtObject ad) {

                final FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {

                final FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(TTNtObject ad) {

                final FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    @Override
    public List<AdImage> getImageList() {
        // Draw ads offer no image list and return null rather than an empty list.
        return null;
    }

}
