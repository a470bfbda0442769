/*
 * Wraps one NativeAd as a renderable feed material, turning its ad type, text, images and label
 * into what the material base class expects. Several methods cast the ad to AdData to reach its
 * download task, so the wrapped ad must be an AdData. registerView connects the SDK's show and
 * click events to the interaction listener. registerDownloadListener installs a single
 * DownloadStatusForwarder on the SDK ad, so download events reach the listeners kept on this
 * wrapper.
 */
package ad.material.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import ad.dsp.report.DspUrlStore;
import app.ad.helper.AdHelperKt;
import ad.view.contract.AdContentView;
import app.ad.ImageInfo;
import app.ad.NativeAd;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import app.ad.request.AdData;
import app.download.DownloadTask;
import app.download.FeedAdData;
import app.download.SdkCore;
import app.mediation.listener.DownloadStatusListener;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ImageLoader;

import com.fenvenex.mediation.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedAd extends BaseRenderableMaterial {
    /**
     * Null until the first registerDownloadListener call and then kept, so the SDK ad gets one
     * forwarder no matter how many listeners register.
     */
    public DownloadStatusListener downloadListener;
    public NativeAd material3;

    public FeedAd(NativeAd material) {
        super(AdHelperKt.buildAdInfo(material));
        material3 = material;
    }

    @Override
    public String getAdId() {
        return material3.getAdId();
    }

    @Override
    public String getSourceId() {
        // Reads source straight from the download task; an ad that is not an AdData throws
        // ClassCastException here.
        return ((AdData) material3).downloadTask.source;
    }

    @Override
    public int getMaterialType() {
        // 从广告类型判断素材类型
        int type = material3.getAdType();
        // Worked mapping: type 1 gives 3, type 3 gives 4, type 2 gives 2 and type 11 gives 9. Any
        // other type gives -1, and FeedAdLoader drops those ads.
        if (type == 1) {
            return 3;
        } else if (type == 3) {
            return 4;
        } else if (type == 2) {
            return 2;
        } else if (type == 11) {
            return 9;
        }
        return -1;
    }

    @Override
    public String getTitle() {
        // The title and the desc are both passed to getShorter here, and the same pair goes to
        // getLonger in getDesc. Both getters therefore choose between the same two strings instead
        // of returning the SDK fields unchanged.
        String title = material3.getTitle();
        String desc = material3.getDesc();
        return AppEnvironmentWrapper.defaultInstance.getShorter(title, desc);
    }

    @Override
    public String getDesc() {
        String title = material3.getTitle();
        String desc = material3.getDesc();
        return AppEnvironmentWrapper.defaultInstance.getLonger(title, desc);
    }

    @Override
    public List<AdImage> getImageList() {
        List<ImageInfo> imageList = material3.getImageList();
        // A null or empty image list becomes an immutable empty list, never null.
        if (imageList == null || imageList.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<AdImage> urlList = new ArrayList<>(imageList.size());
        // Keeps the original order and makes one AdImage per ImageInfo, copying its url, width and
        // height.
        for (ImageInfo im : imageList) {
            AdImage pi = new AdImage(im.url, im.width, im.height);
            urlList.add(pi);
        }
        return urlList;
    }

    @Override
    public void registerView(Context context, ViewGroup animationTarget,
                             List<View> clickTargetViews, List<View> creativeClickViews,
                             View moreButton,
                             AdShowListener listener) {
        // 这里moreButton不需要
        setInteractionListener(new BaseRenderableMaterial.InteractionForwarder(this, listener));
        // Uses the same order as DouYinVideoAd: the forwarder is set first and exposure is counted
        // at registration. The SDK callbacks look the listener up on each event and skip it when
        // it is null.
        increaseExposedCount();
        material3.registerView(animationTarget, clickTargetViews, creativeClickViews, new NativeAd.NativeAdListener() {
            @Override
            public void onAdShow(NativeAd ad) {
                FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick(View view, NativeAd ad2) {
                FullScreenAdListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    @Override
    public void dealTimeOut(boolean showTimeOut) {
        DownloadTask task = ((AdData) material3).downloadTask;
        String subtitle = task.getSubtitle();
        DspUrlStore.retryTimeOut(showTimeOut, isExpired(), subtitle);
    }

    @Override
    public void bindContainer(AdContentView mContentView) {

    }

    @Override
    public void setCeffect(int ceffect) {
        // Passed straight to the SDK ad; the wrapper keeps no copy of its own.
        material3.setCeffect(ceffect);
    }

    @Override
    public void bindLabel(ImageView imageView, int labelType) {
        final int resId;
        // labelType 1 picks the round label and every other value picks adv_label. The chosen id
        // is shown at once as a placeholder. It is reused if the logo fetch fails, and it is used
        // alone when the task or its logo URL is missing.
        if (1 == labelType) {
            resId = R.drawable.xm_adv_label_round;
        } else {
            resId = R.drawable.adv_label;
        }
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        FeedAdData task = ((AdData) material3).downloadTask;
        if (task != null) {
            String filePath = task.getLogoUrl();
            if (!TextUtils.isEmpty(filePath)) {
                SdkCore.instance.fetchImage(imageView.getContext(), filePath, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onException(Exception ex) {
                        imageView.setImageResource(resId);
                    }
                });
                // Returning here keeps the placeholder from being set again after the fetch has
                // started, where it could overwrite a logo delivered synchronously.
                return;
            }
        }
        imageView.setImageResource(resId);
    }
    @Override
    public boolean isDownload() {
        // isDownload, getSourceName and isExpired delegate to the SDK ad; the isExpired result is
        // also what dealTimeOut passes on.
        return material3.isDownload();
    }

    @Override
    public String getSourceName() {
        return material3.getSource();
    }

    @Override
    public boolean isExpired() {
        return material3.isExpired();
    }

    // 注册md的下载监听器
    @Override
    public void registerDownloadListener(DownloadListener2 listener) {
        // super runs first, and only the first call creates the forwarder and hands it to the SDK
        // ad through setInteractionListener. The forwarder reads this wrapper's listener set, so
        // later registrations need no new forwarder.
        super.registerDownloadListener(listener);
        if (downloadListener == null) {
            downloadListener = new DownloadStatusForwarder(this);
            material3.setInteractionListener(downloadListener);
        }
    }
}
