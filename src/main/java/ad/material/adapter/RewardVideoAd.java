/*
 * Adapts a loaded reward ad into an interstitial material. Construction copies the ad entity's
 * data into an AdMaterial and, the first time any instance is made, registers one shared lifecycle
 * callback with ActivityTracker. That callback keeps the content view of an activity whose simple
 * name is XMRewardVideoActivity or XMRewardVideoCompatActivity, for getAdv to use, and clears it
 * when that activity is destroyed. showInterstitial parks the material's listener in the static
 * rewardListener. Either the player's end request or the page closing while the app is in use
 * reports one ErrorCode, and whichever runs first nulls the listener so the other skips it.
 */
package ad.material.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import ad.cache.BaseInterstitialMaterial;
import ad.cache.ErrorCode;
import ad.dsp.report.DspUrlStore;
import app.activity.ActivityLifecycleAdapter;
import app.activity.ActivityTracker;
import app.ad.ImageInfo;
import app.ad.RewardAd;
import app.ad.impl.RewardAdImpl;
import app.ad.listener.DownloadListener2;
import app.ad.listener.ResultListener;
import app.ad.loader.AdUtilsHolder;
import app.download.DownloadTask;
import app.mediation.listener.DownloadStatusListener;
import app.sdk.api.ActivityLifecycleCallback;
import app.sdk.api.AppEnvironmentWrapper;
import app.core.registry.MokeState;
import xm.video.playback.VideoEventDispatcher;

import java.util.List;

import org.json.JSONArray;

public class RewardVideoAd extends BaseInterstitialMaterial {
    /**
     * Shared by all instances and set only while a matching reward video activity exists, so
     * getAdv passes null to xm when no such activity has been created.
     */
    public static ViewGroup contentView;
    /**
     * Guards registration so the static callback is added to ActivityTracker once per process; the
     * tracker holds it weakly, and this static final field keeps it reachable.
     */
    public static boolean registered;
    /**
     * Listener of the most recently shown ad; a second show before the first has reported replaces
     * it, so the first never gets a result here.
     */
    public static ResultListener rewardListener;
    public static final ActivityLifecycleCallback activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityCreated(final Activity activity) {
            String className = activity.getClass().getSimpleName();
            if ("XMRewardVideoActivity".equals(className) || "XMRewardVideoCompatActivity".equals(className)) {
                RewardVideoAd.contentView = AdUtilsHolder.adUtils.content(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String className = activity.getClass().getSimpleName();
            if ("XMRewardVideoActivity".equals(className) || "XMRewardVideoCompatActivity".equals(className)) {
                BaseInterstitialMaterial.showing = false;
                RewardVideoAd.contentView = null;
            }
            // isForeground counts only started activities outside the tracker's ignored names, and
            // XMRewardVideoCompatActivity is one of those, so this depends on another app activity
            // still being started.
            boolean isForeground = ActivityTracker.isForeground();
            boolean isRunningInMoke = MokeState.isRunning();
            // The reward video page closed while the app is still in use: report the result once
            if ((isForeground || isRunningInMoke) && ("XMRewardVideoActivity".equals(className) || "XMRewardVideoCompatActivity".equals(className)) && RewardVideoAd.rewardListener != null) {
                RewardVideoAd.rewardListener.onResult(new ErrorCode(AppEnvironmentWrapper.defaultInstance.isTablet() ? 1 : 2));
                // Cleared so a later onEndRequest from the player does not report a second result.
                RewardVideoAd.rewardListener = null;
            }
        }
    };
    public RewardAd adSource;
    public DownloadStatusListener downloadHolder;

    public RewardVideoAd(RewardAd rewardAd) {
        // The static builder runs before the fields are set, since the super call must come first.
        super(buildMaterial(rewardAd));
        adSource = rewardAd;
        if (!registered) {
            registered = true;
            ActivityTracker.addActivityListener(activityCallback);
        }
    }

    // Copies the ad entity's data into a material; on failure the material keeps its defaults
    private static AdMaterial buildMaterial(RewardAd rewardAd) {
        AdMaterial adMaterial = new AdMaterial();
        try {
            // A RewardAd that is not a RewardAdImpl throws here; fields assigned before any throw
            // keep their values, and later ones stay at the AdMaterial defaults.
            DownloadTask entity = ((RewardAdImpl) rewardAd).entity;
            adMaterial.adType = 2;
            adMaterial.title = entity.getSize();
            adMaterial.desc = entity.getAppId();
            List<ImageInfo> actions = entity.getActions();
            // coverUrl is set only when there are actions, as a JSON array of their urls, so two
            // images give a two-element string array.
            if (actions != null && !actions.isEmpty()) {
                JSONArray jSONArray = new JSONArray();
                for (ImageInfo imageInfo : actions) {
                    jSONArray.put(imageInfo.url);
                }
                adMaterial.coverUrl = jSONArray.toString();
            }
            adMaterial.iconUrl = entity.getDeepLink();
            adMaterial.packageName = entity.getExtra();
            adMaterial.slotId = entity.getLandingPage();
            // landingUrl is left null unless the entity reports isInstalled.
            adMaterial.landingUrl = entity.isInstalled() ? entity.getAppName() : null;
            adMaterial.appName = entity.getFileName();
            adMaterial.videoUrl = entity.getPackageName();
            adMaterial.buttonText = entity.getCategory();
        } catch (Exception e) {
        }
        return adMaterial;
    }

    @Override
    public String getAdId() {
        return adSource.getAdId();
    }

    @Override
    public void dealTimeOut(boolean z) {
        String subtitle = ((RewardAdImpl) adSource).entity.getSubtitle();
        DspUrlStore.retryTimeOut(z, isExpired(), subtitle);
    }

    @Override
    public DownloadTask getAbsAdvEntity() {
        return adSource.getAbsAdvEntity();
    }

    @Override
    public View getAdv(Rect rect) {
        // The rect is ignored; the view comes from the static contentView, so it reflects
        // whichever matching activity was created last.
        return AdUtilsHolder.adUtils.xm(contentView);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public void showInterstitial(Activity activity) {
        // The exposure is counted before show is called, so it is counted even if show then
        // throws.
        increaseExposedCount();
        // Published before show so the activity-destroyed path can report for this ad even if the
        // player never sends an end request.
        rewardListener = listener;
        VideoEventDispatcher.Listener playbackListener = new VideoEventDispatcher.Listener() {
            public boolean finished = false;

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoCompleted() {
                // Only completion changes state; start, click and close are ignored by this
                // listener.
                isVideoCompleted = true;
            }

            @Override
            public void onVideoClicked() {
            }

            @Override
            public void onEndRequest(int code) {
                // The null check plus the reset make the result reach the listener at most once,
                // shared with the activity-destroyed path.
                if (rewardListener != null) {
                    rewardListener.onResult(new ErrorCode(code));
                    rewardListener = null;
                }
            }

            @Override
            public void onClose() {
            }
        };
        adSource.show(activity, playbackListener);
    }

    @Override
    public boolean isDownload() {
        return adSource.isDownload();
    }

    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener2) {
        super.registerDownloadListener(downloadListener2);
        // The forwarder is made and attached to the ad only on the first registration; later calls
        // only reach the superclass.
        if (downloadHolder == null) {
            DownloadStatusForwarder forwarder = new DownloadStatusForwarder(this);
            downloadHolder = forwarder;
            adSource.setAdListener(forwarder);
        }
    }

    @Override
    public void setCeffect(int i) {
        adSource.setCeffect(i);
    }
}
