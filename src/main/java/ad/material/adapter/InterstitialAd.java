/*
 * Wraps an interstitial ad as a single-image material. The static buildMaterial copies the ad's
 * download task fields into an AdMaterial for the base class. show displays an InterstitialDialog
 * over a live activity, or posts an InterstitialRunnable when the activity is not alive. Show,
 * click and close events go to both the interaction listener and the caller's listener. The ad is
 * cast to AdData in some methods and to InterstitialData in others, so it must be both.
 */
package ad.material.adapter;

import android.app.Activity;
import android.app.Dialog;

import ad.cache.SingleImageMaterial;
import ad.dsp.report.DspUrlStore;
import app.ad.ImageInfo;
import app.ad.MediaListener;
import app.ad.listener.AdEventListener;
import app.ad.request.AdData;
import app.ad.request.InterstitialData;
import app.ad.request.InterstitialRunnable;
import app.dialog.InterstitialDialog;
import app.download.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAd extends SingleImageMaterial {

    public MediaListener ad;

    public InterstitialAd(MediaListener interstitialData) {
        super(buildMaterial(interstitialData));
        ad = interstitialData;
    }

    /**
     * Static because it runs inside the super call, before any instance field can be used.
     */
    private static AdMaterial buildMaterial(MediaListener interstitialData) {
        AdMaterial material = new AdMaterial();
        try {
            // If this cast fails, every field stays unset and adType stays 0.
            AdData ad = (AdData) interstitialData;
            DownloadTask task = ad.downloadTask;
            // Ad style 11 (a video ad) gives adType 2. Every other style gives 1.
            if (ad.downloadTask.adStyle == 11) {
                material.adType = 2;
            } else {
                material.adType = 1;
            }
            material.title = task.getTitle();
            material.desc = task.getDescription();
            List<ImageInfo> imgList = ad.getImageList();
            // Image URLs are packed into coverUrl as one JSON array string, one entry per image in
            // order; with no images, coverUrl stays null.
            if (imgList != null && !imgList.isEmpty()) {
                JSONArray images = new JSONArray();
                for (ImageInfo img : imgList) {
                    images.put(img.url);
                }
                material.coverUrl = images.toString();
            }
            material.iconUrl = task.getIconUrl();
            material.packageName = task.getPackageName();
            // slotId gets the deep link and appName gets the task's file name, so getSlotId and
            // getAppName return those values.
            material.slotId = task.getDeepLink();
            String appName;
            appName = task.getFileName();
            material.landingUrl = task.getLandingPage();
            material.appName = appName;
            material.videoUrl = ad.downloadTask.videoUrl;
        } catch (Exception e) {
            // 出错时保留已填入的字段
        }
        return material;
    }

    @Override
    public String getAdId() {
        return ((AdData) ad).getAdId();
    }

    @Override
    public void show(Activity activity, AdEventListener listener) {
        // The ad is counted as exposed as soon as show is called, before the ad reports its own
        // show.
        increaseExposedCount();
        InterstitialData data = (InterstitialData) ad;
        // Each event goes to the interaction listener first and then to the caller's listener when
        // that one is not null.
        MediaListener.AdClickHolder listener2 = new MediaListener.AdClickHolder() {
            @Override
            public void onShow() {
                getInteractionListener().onAdShow();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                getInteractionListener().onAdClick();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                getInteractionListener().onAdClose();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        };
        // When the activity is no longer alive, no dialog is built. Instead an
        // InterstitialRunnable carrying the same data and event holder is posted to the main
        // handler.
        if (!data.env.isActivityAlive(activity)) {
            data.env.getMainHandler().post(new InterstitialRunnable(data, listener2));
            return;
        }
        Dialog dialog = new InterstitialDialog(activity, data, listener2);
        new WeakReference<>(dialog);
        dialog.show();
    }

    @Override
    public void dealTimeOut(boolean showTimeOut) {
        // Casts to InterstitialData here, not AdData, to reach the download task's subtitle.
        DownloadTask task = ((InterstitialData) ad).downloadTask;
        String subtitle = task.getSubtitle();
        DspUrlStore.retryTimeOut(showTimeOut, isExpired(), subtitle);
    }

    @Override
    public boolean isDownload() {
        // Always false, and getMaterialType always returns 3, whatever the ad style.
        return false;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }
}
