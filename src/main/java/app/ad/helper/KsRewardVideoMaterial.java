/*
 * Wraps one loaded reward video ad as an interstitial material. The constructor copies the ad's
 * details into a KsAdInfo, reading them by reflection from the SDK's internal objects, and
 * showInterstitial plays the ad while relaying SDK events to the interaction listener and a final
 * result to the material's result listener. One static activity callback, registered by the first
 * constructor, reacts when any of the SDK's reward video activities is destroyed: it clears the
 * shared showing flag and delivers a result if one is still pending. The static pendingCallback
 * joins the two paths: showInterstitial sets it, and both onPageDismiss and the destroy callback
 * clear it.
 */
package app.ad.helper;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;
import app.activity.ActivityTracker;
import ad.cache.AdShowException;
import ad.cache.BaseInterstitialMaterial;
import ad.cache.ErrorCode;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import app.ad.listener.ResultListener;
import app.sdk.api.ActivityLifecycleCallback;
import app.sdk.api.AppEnvironmentWrapper;
import app.core.registry.MokeState;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class KsRewardVideoMaterial extends BaseInterstitialMaterial {

    /**
     * The SDK ad object; getPrice, showInterstitial and onBiddingWin all delegate to it.
     */
    public KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoMaterial(KsRewardVideoAd rewardVideoAd) throws IllegalAccessException {
        super(createAdInfo(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
        // The static flag makes the activity listener register once for all materials rather than
        // once for each ad.
        if (!callbackRegistered) {
            callbackRegistered = true;
            ActivityTracker.addActivityListener(activityCallback);
        }
    }

    /**
     * Result listener of the most recently shown material, kept static so the destroy callback can
     * report to it; null while no result is pending.
     */
    public static ResultListener pendingCallback;
    /**
     * Set by the first constructor and never reset, so registration happens at most once for the
     * lifetime of the class.
     */
    public static boolean callbackRegistered;
    public static final ActivityLifecycleCallback activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Matching uses the simple class name, so only activities whose names equal one of the
            // four strings below are acted on; every other activity is ignored.
            String activityName = activity.getClass().getSimpleName();
            if ("KsRewardVideoActivity".equals(activityName) || "KsRewardVideoCompatActivity".equals(activityName) ||
                    "KSRewardLandScapeVideoActivity".equals(activityName) ||
                    "KSRewardLandScapeVideoCompatActivity".equals(activityName)) {
                // This reset runs whether or not the app is in the foreground, unlike the result
                // delivery below.
                BaseInterstitialMaterial.showing = false;
            }
            // A pending result is delivered only while the app is in the foreground or
            // MokeState.isEnabled() returns true; otherwise pendingCallback is left as it is.
            if (ActivityTracker.isForeground() || MokeState.isEnabled()) {
                if ("KsRewardVideoActivity".equals(activityName) || "KsRewardVideoCompatActivity".equals(activityName) ||
                        "KSRewardLandScapeVideoActivity".equals(activityName) ||
                        "KSRewardLandScapeVideoCompatActivity".equals(activityName)) {
                    ResultListener l = pendingCallback;
                    if (l != null) {
                        // The result code depends on the device: 1 on a tablet, 2 otherwise.
                        l.onResult(new ErrorCode(AppEnvironmentWrapper.defaultInstance.isTablet() ? 1 : 2));
                    }
                    // Cleared after delivery so that a later destroy of the same activity type
                    // cannot report this show twice.
                    pendingCallback = null;
                }
            }
        }
    };

    // Reads the ad's details from the SDK's private fields; any failure leaves them unset.
    private static KsAdInfo createAdInfo(KsRewardVideoAd rewardVideoAd) {
        KsAdInfo adData = new KsAdInfo();
        try {
            // Set before any reflective read, so type is kept even if every read below fails.
            adData.type = 2;
            // Each Field is looked up once and cached in a static on AdHelperKt; later ads reuse
            // the cached Field without looking it up again.
            if (AdHelperKt.reflectedFieldA == null) {
                AdHelperKt.reflectedFieldA = AdHelperKt.findField(rewardVideoAd, "b");
                AdHelperKt.reflectedFieldA.setAccessible(true);
            }
            Object adModel = AdHelperKt.reflectedFieldA.get(rewardVideoAd);
            if (AdHelperKt.reflectedFieldB == null) {
                AdHelperKt.reflectedFieldB = AdHelperKt.findField(adModel, "adInfoList");
                AdHelperKt.reflectedFieldB.setAccessible(true);
            }
            if (AdHelperKt.reflectedFieldC == null) {
                AdHelperKt.reflectedFieldC = AdHelperKt.findField(adModel, "llsid");
                AdHelperKt.reflectedFieldC.setAccessible(true);
            }
            // Concatenating with "" turns the value into a string; a null field becomes the text
            // "null" rather than null.
            adData.llsid = "" + AdHelperKt.reflectedFieldC.get(adModel);
            List<?> adInfoList = (List<?>) AdHelperKt.reflectedFieldB.get(adModel);
            // Only the first entry is read; a null or empty list leaves every field except type
            // and llsid unset.
            if (adInfoList != null && adInfoList.size() > 0) {
                Object adInfo = adInfoList.get(0);
                if (AdHelperKt.reflectedFieldD == null) {
                    AdHelperKt.reflectedFieldD = AdHelperKt.findField(adInfo, "adBaseInfo");
                    AdHelperKt.reflectedFieldD.setAccessible(true);
                }
                Object adBaseInfo = AdHelperKt.reflectedFieldD.get(adInfo);
                if (AdHelperKt.reflectedFieldE == null) {
                    AdHelperKt.reflectedFieldE = AdHelperKt.findField(adBaseInfo, "adDescription");
                    AdHelperKt.reflectedFieldE.setAccessible(true);
                }
                // Reads run in order, so an exception partway through keeps the fields already
                // assigned and leaves the rest null.
                adData.desc = (String) AdHelperKt.reflectedFieldE.get(adBaseInfo);
                if (AdHelperKt.reflectedFieldF == null) {
                    AdHelperKt.reflectedFieldF = AdHelperKt.findField(adBaseInfo, "appPackageName");
                    AdHelperKt.reflectedFieldF.setAccessible(true);
                }
                adData.packageName = (String) AdHelperKt.reflectedFieldF.get(adBaseInfo);
                if (AdHelperKt.reflectedFieldG == null) {
                    AdHelperKt.reflectedFieldG = AdHelperKt.findField(adBaseInfo, "appName");
                    AdHelperKt.reflectedFieldG.setAccessible(true);
                }
                adData.appName = (String) AdHelperKt.reflectedFieldG.get(adBaseInfo);
                if (AdHelperKt.reflectedFieldH == null) {
                    AdHelperKt.reflectedFieldH = AdHelperKt.findField(adBaseInfo, "appIconUrl");
                    AdHelperKt.reflectedFieldH.setAccessible(true);
                }
                adData.iconUrl = (String) AdHelperKt.reflectedFieldH.get(adBaseInfo);
                if (AdHelperKt.reflectedFieldI == null) {
                    AdHelperKt.reflectedFieldI = AdHelperKt.findField(adInfo, "adConversionInfo");
                    AdHelperKt.reflectedFieldI.setAccessible(true);
                }
                Object adConversionInfo = AdHelperKt.reflectedFieldI.get(adInfo);
                if (AdHelperKt.reflectedFieldJ == null) {
                    AdHelperKt.reflectedFieldJ = AdHelperKt.findField(adConversionInfo, "h5Url");
                    AdHelperKt.reflectedFieldJ.setAccessible(true);
                }
                adData.h5Url = (String) AdHelperKt.reflectedFieldJ.get(adConversionInfo);
                if (AdHelperKt.reflectedFieldK == null) {
                    AdHelperKt.reflectedFieldK = AdHelperKt.findField(adConversionInfo, "appDownloadUrl");
                    AdHelperKt.reflectedFieldK.setAccessible(true);
                }
                adData.downloadUrl = (String) AdHelperKt.reflectedFieldK.get(adConversionInfo);
                if (AdHelperKt.reflectedFieldL == null) {
                    AdHelperKt.reflectedFieldL = AdHelperKt.findField(adInfo, "adMaterialInfo");
                    AdHelperKt.reflectedFieldL.setAccessible(true);
                }
                Object adMaterialInfo = AdHelperKt.reflectedFieldL.get(adInfo);
                if (AdHelperKt.reflectedFieldM == null) {
                    AdHelperKt.reflectedFieldM = AdHelperKt.findField(adMaterialInfo, "materialFeatureList");
                    AdHelperKt.reflectedFieldM.setAccessible(true);
                }
                // materialUrl comes from the first feature only; title and coverUrl are never set
                // on this path.
                List<?> featureList = (List<?>) AdHelperKt.reflectedFieldM.get(adMaterialInfo);
                if (featureList != null && featureList.size() > 0) {
                    Object feature = featureList.get(0);
                    if (AdHelperKt.reflectedFieldN == null) {
                        AdHelperKt.reflectedFieldN = AdHelperKt.findField(feature, "materialUrl");
                        AdHelperKt.reflectedFieldN.setAccessible(true);
                    }
                    adData.materialUrl = (String) AdHelperKt.reflectedFieldN.get(feature);
                }
            }
        } catch (Exception ignored) {}
        return adData;
    }

    @Override
    public String getPrice() {
        // The SDK's eCPM as a decimal string; an eCPM of 150 yields "150".
        return "" + rewardVideoAd.getECPM();
    }

    @Override
    public void showInterstitial(Activity activity) {
        // The exposure is counted before the SDK is asked to show the ad, so it is counted even if
        // showing then fails.
        increaseExposedCount();
        // listener comes from the base class; publishing it here lets the static destroy callback
        // deliver a result for this show.
        pendingCallback = listener;
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                FullScreenAdListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                FullScreenAdListener l = getInteractionListener();
                if (l != null) {
                    l.onAdClose();
                }
                // A dismissed page always reports code 1, while the destroy path chooses 1 or 2 by
                // device type.
                ErrorCode errorCode = new ErrorCode(1);
                listener.onResult(errorCode);
                pendingCallback = null;
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                FullScreenAdListener l = getInteractionListener();
                if (l != null) {
                    l.onVideoError();
                }
                AdShowException e = new AdShowException(1, "callback error");
                // The SDK's two error integers are not passed on; callers always get code 1 with a
                // fixed message.
                listener.onError(e);
            }

            @Override
            public void onVideoPlayStart() {
                // Reset at each start, so isVideoCompleted refers only to the current playback
                // until onVideoPlayEnd sets it.
                isVideoCompleted = false;
                FullScreenAdListener l = getInteractionListener();
                if (l != null) {
                    l.onAdShow();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                isVideoCompleted = true;
            }

            @Override
            public void onRewardVerify() {

            }
        });

        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    @Override
    public void onBiddingWin(int highestPrice) {
        // Passes the winning price to the SDK as this ad's bid eCPM.
        rewardVideoAd.setBidEcpm(highestPrice);
    }

    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener) {

    }

    @Override
    public boolean isDownload() {
        // Always false; registerDownloadListener above ignores its argument, so no download events
        // are reported.
        return false;
    }

    @Override
    public int getMaterialType() {
        // Fixed material type value, separate from the KsAdInfo.type of 2 set in createAdInfo.
        return 5;
    }

}
