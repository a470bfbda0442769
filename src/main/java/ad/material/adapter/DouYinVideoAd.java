/*
 * Wraps one NativeAd, which must be an AdData, as a renderable video material. The constructor
 * builds the base info and a VideoEventDispatcher from the ad's download task. createView later
 * builds one DouYinAdvVideoPlayView that uses that dispatcher and plays a URL taken from the task.
 * registerView connects the SDK's show and click events to the interaction listener. The pause and
 * resume methods act on the player only once it exists.
 */
package ad.material.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.cache.AbstractWrapper;
import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import ad.dsp.report.DspUrlStore;
import app.ad.helper.AdHelperKt;
import ad.view.contract.AdContentView;
import app.ad.NativeAd;
import app.ad.listener.FullScreenAdListener;
import app.ad.listener.AdShowListener;
import app.ad.request.AdData;
import app.download.DownloadTask;
import app.download.FeedAdData;
import app.download.SdkCore;
import app.sdk.api.ImageLoader;
import xm.video.playback.VideoEventDispatcher;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.widget.DouYinAdvVideoPlayView;

import java.util.List;

public class DouYinVideoAd extends AbstractWrapper {
    /**
     * Null until createView first runs; the pause and resume methods do nothing until then.
     */
    public DouYinAdvVideoPlayView videoView;
    public AdData material2;
    public VideoEventDispatcher videoConfig;

    public DouYinVideoAd(NativeAd nativeAd) {
        super(AdHelperKt.buildAdInfo(nativeAd));
        material2 = (AdData) nativeAd;
        // Created once per wrapper and handed to the player in createView, so every event from
        // that player goes through this one dispatcher.
        videoConfig = new VideoEventDispatcher(material2.downloadTask, null);
    }

    @Override
    public String getAdId() {
        return material2.getAdId();
    }

    @Override
    public void registerView(Context context,
                             ViewGroup animationTarget,
                             List<View> clickTargetViews,
                             List<View> creativeClickViews,
                             View moreButton,
                             AdShowListener listener) {
        // 这里moreButton不需要
        setInteractionListener(new BaseRenderableMaterial.InteractionForwarder(this, listener));
        // The forwarder is set before the SDK registration below, so onAdShow and onAdClick find
        // it through getInteractionListener. The exposure count rises here at registration, before
        // the SDK reports any show.
        increaseExposedCount();
        // Each SDK callback reads the interaction listener again and skips it when it is null, so
        // events that arrive after it is cleared are dropped.
        material2.registerView(animationTarget, clickTargetViews, creativeClickViews, new NativeAd.NativeAdListener() {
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
    public void bindContainer(AdContentView mContentView) {

    }

    @Override
    public View createView(Context context) {
        // The first call builds and caches the view, and later calls return that same view even
        // when given a different Context.
        if (videoView == null) {
            videoView = new DouYinAdvVideoPlayView(context);
            // The play URL is the download task's getCategory value.
            String videoUrl = material2.downloadTask.getCategory();
            videoView.videoUrl = videoUrl;
            videoView.eventDispatcher = videoConfig;
        }
        return videoView;
    }

    @Override
    public void bindLabel(ImageView imageView, int labelType) {
        // The view is made visible at once; its image is set afterwards, either by the async fetch
        // or by the adv_label fallback.
        imageView.setVisibility(View.VISIBLE);
        FeedAdData task = material2.downloadTask;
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
                        imageView.setImageResource(R.drawable.adv_label);
                    }
                });
                // Returning here keeps the fallback below from being set after the fetch has
                // started, where it could overwrite a logo that was delivered synchronously.
                return;
            }
        }
        imageView.setImageResource(R.drawable.adv_label);
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause2();
        }
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause2();
        }
    }

    @Override
    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void dealTimeOut(boolean showTimeOut) {
        DownloadTask task = material2.downloadTask;
        String subtitle = task.getSubtitle();
        // Passes the task's subtitle and this wrapper's isExpired result on to
        // DspUrlStore.retryTimeOut, together with the flag.
        DspUrlStore.retryTimeOut(showTimeOut, isExpired(), subtitle);
    }

    @Override
    public int getMaterialType() {
        // Only ad type 11 (a video ad) yields material type 15. Anything else gives -1, and the
        // loader drops such ads.
        int adType = material2.getAdType();
        if (adType == 11) {
            return 15;
        }
        return -1;
    }

    @Override
    public List<AdImage> getImageList() {
        // Returns null rather than an empty list, so callers must null-check the result.
        return null;
    }
}
