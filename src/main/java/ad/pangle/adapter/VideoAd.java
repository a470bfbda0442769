/*
 * Wraps one SDK feed ad as a renderable material and maps its image mode to the host's material
 * types. The constructor caches reflected ad data through NtExpressConverter, while title,
 * description, images, source and download type are read live from the SDK object. FeedVfLoader
 * keeps only ads whose getMaterialType is not -1. registerView sets the interaction forwarder the
 * SDK callbacks use, and exposure is counted when the SDK reports the ad shown.
 * registerDownloadListener attaches one DownloadProgressListener to the SDK object on first use.
 */
package ad.pangle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import app.sdk.api.AppEnvironmentWrapper;
import ad.view.contract.AdContentView;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;
import com.fenvenex.mediation.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoAd extends BaseRenderableMaterial {

    /**
     * SDK ad that every getter delegates to; it is assigned once by the constructor.
     */
    public TTVfObject vfObject;
    /**
     * Stays null until the first registration on a download ad, so the SDK object receives only
     * one progress listener from this wrapper.
     */
    public TTAppDownloadListener downloadListener;

    public VideoAd(TTVfObject vfObject) {
        super(NtExpressConverter.toAdData(vfObject));
        this.vfObject = vfObject;
    }

    @Override
    public View createView(Context activity) {
        int imageMode = vfObject.getImageMode();
        // Mode 15 also passes getMaterialType but gets no view here, unlike in DrawVideoAd.
        if (imageMode == 5) {
            return vfObject.getAdView();//视频广告走特殊的view渲染
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        String title = vfObject.getTitle();
        String desc = vfObject.getDescription();
        // The environment helper picks the shorter of title and description for the title; getDesc
        // asks the same helper for the longer one.
        return AppEnvironmentWrapper.defaultInstance.getShorter(title, desc);
    }

    @Override
    public String getDesc() {
        String title = vfObject.getTitle();
        String desc = vfObject.getDescription();
        return AppEnvironmentWrapper.defaultInstance.getLonger(title, desc);
    }

    @Override
    public List<AdImage> getImageList() {
        List<TTImage> images = vfObject.getImageList();
        // A null or empty SDK list gives an empty list, never null, unlike DrawVideoAd, which
        // returns null.
        if (images == null || images.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<AdImage> lst = new ArrayList<>(images.size());
        for (TTImage image : images) {
            // Each SDK image keeps its URL and pixel size, in SDK order.
            lst.add(new AdImage(image.getImageUrl(), image.getWidth(), image.getHeight()));
        }
        return lst;
    }

    @Override
    public int getMaterialType() {
        // Known modes 2, 3, 4, 5, 15 and 16 pass through unchanged, while -1 and any other mode
        // give -1, which FeedVfLoader drops. For example, mode 7 returns -1 and mode 16 returns
        // 16.
        int imageMode = vfObject.getImageMode();
        if (imageMode == -1) {
            return -1;
        } else if (imageMode == 2) {
            return 2;
        } else if (imageMode == 4) {
            return 4;
        } else if (imageMode == 3) {
            return 3;
        } else if (imageMode == 16) {
            return 16;
        } else if (imageMode == 5) { // 视频
            return 5;
        } else if (imageMode == 15) { // 沉浸式
            return 15;
        } else {
            return -1;
        }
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
        // Interaction type 4 marks a download ad, and only then does registerDownloadListener act.
        return vfObject.getInteractionType() == 4;
    }

    @Override
    public String getSourceName() {
        String source = vfObject.getSource();
        // A null or empty source falls back to a fixed default label.
        if (TextUtils.isEmpty(source)) {
            source = "网盟";
        }
        return source;
    }

    @Override
    public void registerDownloadListener(DownloadListener2 listener) {
        // For non-download ads the listener is dropped without being stored.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            // Later registrations only go through the base registration, because the SDK already
            // holds the single progress listener.
            if (downloadListener == null) {
                downloadListener = new DownloadProgressListener(this);
                vfObject.setDownloadListener(downloadListener);
            }
        }
    }

    @Override
    public void registerView(Context context, ViewGroup clickListenerView, final List<View> clickViewList, final List<View> creativeViewList, View closeBtn, AdShowListener showListener) {
        // The forwarder is stored before registering, so the SDK callbacks below find it through
        // getInteractionListener.
        setInteractionListener(new InteractionForwarder(this, showListener));
        vfObject.registerViewForInteraction(clickListenerView, clickViewList, creativeViewList, new TTNtObject.AdInteractionListener() {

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
                // Exposure is counted each time the SDK reports the ad shown, before the listener
                // is told.
                increaseExposedCount();
                final FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

}
