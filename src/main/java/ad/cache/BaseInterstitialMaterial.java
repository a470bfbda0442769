/*
 * Wraps an AdData2 record as an interstitial material whose getters pass each field through, or
 * return null or -1 when the record is missing. canShow is the entry point. It turns the call away
 * while the class-wide showing flag is set. Otherwise it installs a listener that clears the flag
 * and forwards to the caller, then calls the subclass's showInterstitial. On each result the
 * listener bumps a per-day count in app storage when the error code is 1. Unless the request
 * context disables reporting, it also builds a FinalPlayReport from the getters and the private
 * formatting helpers below and submits it as an upload task.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.ad.listener.AdData2;
import app.ad.listener.FullScreenAdListener;
import app.ad.listener.ResultListener;
import app.ads.report.FinalPlayReport;
import app.ads.report.ReportUploadTask;
import app.ad.helper.AdHelperKt;
import app.download.DownloadTask;
import app.download.FeedAdData;
import xm.video.playback.PlayStats;
import com.fenvenex.shadow.mediation.source.Material;
import app.support.AdConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseInterstitialMaterial extends Material implements AdClickable {

    /**
     * Static, so one flag is shared by every instance of every subclass. canShow returns false
     * while it is set. It is set just before showInterstitial and cleared by either listener
     * callback. volatile makes each write visible to other threads.
     */
    public static volatile boolean showing = false;

    /**
     * Source record for every getter; it may be null, in which case the getters fall back to null
     * or -1.
     */
    public AdData2 material;
    /**
     * Replaced on every canShow call before showInterstitial runs, so showInterstitial reports
     * through the wrapper built for that call.
     */
    public ResultListener listener;

    public BaseInterstitialMaterial(AdData2 material) {
        this.material = material;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public final boolean canShow(Activity activity, final ResultListener callback) {
        if (showing) {
            return false;
        }
        // Built and assigned before showing is set and before showInterstitial, so a subclass that
        // reports synchronously already finds it in place.
        listener = new ResultListener() {
            @Override
            public void onResult(ErrorCode errorCode) {
                // Cleared before the caller's callback, so a callback that immediately calls
                // canShow again is not refused.
                showing = false;
                if (null != callback) {
                    callback.onResult(errorCode);
                }
                // 按天统计展示次数
                if (errorCode != null && errorCode.errorCode == 1) {
                    AppEnvironment environment = AppEnvironmentWrapper.defaultInstance;
                    Context context = environment.getAppContext();
                    // The stored day is compared with today's yyyyMMdd string in the device's
                    // default time zone. On a mismatch, including the first run when nothing is
                    // stored, the day is rewritten and the count blob emptied, so counts restart
                    // each calendar day.
                    String savedDay = environment.getStringRes(context, "ad_num_current_day", "");
                    String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    if (today == null || !today.equals(savedDay)) {
                        environment.saveString(context, "ad_num_current_day", today);
                        environment.saveString(context, "ad_num_value", "");
                    }
                    String countValue = environment.getStringRes(context, "ad_num_value", "");
                    try {
                        JSONObject counts;
                        // An empty blob starts a fresh object; an unparsable one throws into the
                        // catch below, and that show simply goes uncounted.
                        if (TextUtils.isEmpty(countValue)) {
                            counts = new JSONObject();
                        } else {
                            counts = new JSONObject(countValue);
                        }
                        // The key is whatever getHost returns for the configured device id, so the
                        // day's object can hold several keys.
                        String countKey = AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getDeviceId());
                        // optInt gives 0 for an absent key, so the first counted show of a day
                        // stores 1 and the next stores 2.
                        counts.put(countKey, counts.optInt(countKey) + 1);
                        environment.saveString(context, "ad_num_value", counts.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != BaseInterstitialMaterial.this) {
                    RequestContext requestContext = BaseInterstitialMaterial.this.getRequestContext();
                    // The report is built for every result, whatever its error code, unless
                    // AdHelperKt says reporting is disabled for this context.
                    if (!AdHelperKt.isReportDisabled(requestContext)) {
                        Map<String, String> extraParameters = BaseInterstitialMaterial.this.getExtraParameters();
                        String pageNum;
                        String idx;
                        int dialogStyle;
                        // pagenum and idx go into the report as raw strings and dialogstyle is
                        // parsed to an int; with no extra map they are null, null and 0.
                        if (extraParameters != null) {
                            pageNum = extraParameters.get("pagenum");
                            idx = extraParameters.get("idx");
                            dialogStyle = AppEnvironmentWrapper.defaultInstance.parseIntValue(extraParameters.get("dialogstyle"));
                        } else {
                            idx = null;
                            pageNum = null;
                            dialogStyle = 0;
                        }
                        // Arguments are positional, so their order must match the FinalPlayReport
                        // constructor; several of them come from the private helpers below and may
                        // be null.
                        FinalPlayReport playReport = new FinalPlayReport(AppEnvironmentWrapper.defaultInstance.getSdkFinalPlayUrl(),
                                getClickUrl(),
                                getTitle(),
                                getDeepLink(),
                                requestContext.extraA,
                                getAppName(),
                                requestContext.appId,
                                requestContext.deviceId,
                                getDesc(),
                                getAdTag(),
                                getDownloadUrl(),
                                requestContext.gameTypeValue,
                                getIconUrl(),
                                idx,
                                getSourceType(),
                                getImagesJSONArray(),
                                isFromQueue(),
                                getFlag(requestContext.retryCount),
                                requestContext.useSwitch,
                                getSlotId(),
                                pageNum,
                                requestContext.sessionId,
                                requestContext.extraB,
                                requestContext.placeId,
                                getSourceTypeInnerSdk(),
                                requestContext.pageIndex,
                                dialogStyle,
                                requestContext.adSource,
                                getSourceId(),
                                getRequestType(requestContext.cacheType),  //上报扩展字段
                                requestContext.extraE,
                                requestContext.height,
                                getVideoCompletedFlag(),    // 播放完成标识
                                getPlayDuration(requestContext.height, requestContext.exposeTime),
                                // 播放过程的统计信息：缓冲次数、播放总时间
                                getBufferingCount(),
                                getPlayingTime(),
                                requestContext.exceptList);
                        ReportUploadTask uploadTask = new ReportUploadTask(playReport);
                        AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask);
                    }
                }
            }

            @Override
            public void onError(AdShowException e) {
                // Clears the flag on failure too; without this every later canShow would be
                // refused.
                showing = false;
                if (null != callback) {
                    callback.onError(e);
                }
            }
        };
        showing = true;
        showInterstitial(activity);
        return true;
    }

    /**
     * Must end with listener.onResult or listener.onError, since only those callbacks clear
     * showing.
     */
    public abstract void showInterstitial(Activity activity);

    @Override
    public void setInteractionListener(FullScreenAdListener interactionListener) {
        super.setInteractionListener(interactionListener);
    }

    @Override
    public int getSourceType() {
        return material != null ? material.getSourceType() : -1;
    }

    @Override
    public String getSourceId() {
        return material != null ? material.getSourceId() : null;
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
    public String getAppName() {
        return material != null ? material.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDesc() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : null;
    }

    @Override
    public List<AdImage> getImageList() {
        // Wraps the single image URL as a one-element list; a missing record or an empty URL gives
        // null rather than an empty list.
        if (material == null || TextUtils.isEmpty(material.getImageUrl())) {
            return null;
        }
        List<AdImage> imageList = new ArrayList<>();
        AdImage image = new AdImage(material.getImageUrl());
        imageList.add(image);
        return imageList;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : null;
    }

    @Override
    public String getDownloadUrl() {
        return material != null ? material.getDownloadUrl() : null;
    }

    /**
     * 多图的图片拼接
     */
    private String getImagesJSONArray() {
        List<AdImage> imageList = getImageList();

        if (imageList == null || imageList.isEmpty()) {
            return null;
        }

        // Each URL is added as a JSON string, so one image a.jpg yields ["a.jpg"]; a null or empty
        // image list gives null.
        JSONArray imagesArray = new JSONArray();
        for (int i = 0; i < imageList.size(); i++) {
            AdImage adImage = imageList.get(i);
            imagesArray.put(adImage.url);
        }
        return imagesArray.toString();
    }

    /**
     * 扩展字段C对应的请求类型
     */
    private String getRequestType(int requestType) {
        String type;
        // Receives the context's cacheType: 1 and 2 pass through as text, and any other value, for
        // example 0, becomes "3".
        if (requestType == 1) {
            type = "1";
        } else if (requestType == 2) {
            type = "2";
        } else {
            type = "3";
        }
        return type;
    }

    /**
     * 是不是播放完
     */
    private String getVideoCompletedFlag() {
        return isVideoCompleted() ? "1" : "0";
    }

    /**
     * 类型为2时，从曝光至今的时长
     */
    private String getPlayDuration(int type, long time) {
        // Only used when the request context's height is 2. For example, an exposeTime 4000 ms
        // before now passes 4000 to formatTime; any other height gives null.
        if (type == 2) {
            return AppEnvironmentWrapper.defaultInstance.formatTime(System.currentTimeMillis() - time);
        }
        return null;
    }

    /**
     * 缓冲次数
     */
    private String getBufferingCount() {
        PlayStats playStats = getInnerSdkPlayStats();
        // Missing stats leave this report field null rather than a formatted zero.
        return playStats != null ? AppEnvironmentWrapper.defaultInstance.formatInt(playStats.bufferingCount) : null;
    }

    /**
     * 播放总时间
     */
    private String getPlayingTime() {
        PlayStats playStats = getInnerSdkPlayStats();
        return playStats != null ? AppEnvironmentWrapper.defaultInstance.formatTime(playStats.totalPlayTime) : null;
    }

    /**
     * 内部SDK素材的播放统计
     */
    private PlayStats getInnerSdkPlayStats() {
        // Stats exist only when the entity returned by getAbsAdvEntity is a FeedAdData; any other
        // entity, or none, gives null.
        DownloadTask absAdvEntity = getAbsAdvEntity();
        if (null != absAdvEntity && absAdvEntity instanceof FeedAdData) {
            return ((FeedAdData) absAdvEntity).playStats;
        }
        return null;
    }

    /**
     * 内部SDK需要上传源类型
     */
    private String getSourceTypeInnerSdk() {
        // Defaults to the four-letter string "null", not a null reference, when there is no
        // FeedAdData or it has no play stats.
        String sourceTypeInnerSdk = "null";
        DownloadTask absAdvEntity = getAbsAdvEntity();
        if (null != absAdvEntity && absAdvEntity instanceof FeedAdData) {
            FeedAdData downloadTask = (FeedAdData) absAdvEntity;
            PlayStats playStats = downloadTask.playStats;
            if (null != playStats) {
                sourceTypeInnerSdk = playStats.getSourceType();
            }
        }
        return sourceTypeInnerSdk;
    }

    /**
     * -1 时为 null，2 时为 "1"，其余为 "0"
     */
    private String getFlag(int fail) {
        // Fed from requestContext.retryCount in the report above; for example, a retry count of 0
        // or 1 gives "0".
        String flag = null;
        if (fail == -1) {
            flag = null;
        } else if (fail == 2) {
            flag = "1";
        } else {
            flag = "0";
        }
        return flag;
    }
}
