/*
 * Holds the inputs of one ad slot request, and its nested LoadCallback turns an ad source's answer
 * into queued ads and a delivered result. Success stamps each ad with the shared RequestContext,
 * attaches an install tracker to downloads, offers the ad to the AdList, reports, then tries
 * delivery. Failure records the error, reports, and counts on a shared AtomicInteger, trying
 * delivery only when the count reaches total. Delivery takes the top queued entry and posts it to
 * the main thread through ResultDispatcher.
 */
package ad.cache;

import android.os.Handler;

import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ResultListener;
import app.ad.listener.AdData;
import app.ad.listener.AdList;
import app.ad.listener.AdResultCallback;
import ad.plan.AdItem;
import app.ads.report.InstallTracker;
import app.ad.helper.AdHelperKt;
import safewallpaper.log.DensityUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载器
 */
public class AdLoader2<T extends AdData> {
    public String bidId;
    public final AdList<T> loader;
    public List<AdItem> remaining;

    public final AdRequestParams slot;// 请求参数
    public List<AdItem> waterfall;
    public String slotId;
    public final TimedFlag bidFlag;
    public app.ad.listener.LoadCallback listener;

    public AdLoader2(AdRequestParams slot, TimedFlag timedFlag, AdList<T> loader, List<AdItem> waterfall, String slotId, List<AdItem> list, app.ad.listener.LoadCallback listener, String bidId) {
        this.waterfall = waterfall;
        this.slot = slot;
        this.loader = loader;
        this.slotId = slotId;
        this.bidFlag = timedFlag;
        this.bidId = bidId;
        this.remaining = list;
        this.listener = listener;
    }

    public static class LoadCallback<T extends AdData> implements AdResultCallback<T> {
        public final RequestContext slotInfo;
        public final AdList<T> loader;
        public final TimedFlag bidFlag;
        public AdRequestParams slot;
        public List<AdItem> pendingList;
        public app.ad.listener.LoadCallback fallbackListener;
        public AtomicInteger completed;
        public int total;

        public LoadCallback(RequestContext slotInfo, TimedFlag bidFlag, AdList<T> loader, AdRequestParams slot, List<AdItem> pendingList, app.ad.listener.LoadCallback fallbackListener, AtomicInteger completed, int total) {
            this.slotInfo = slotInfo;
            this.loader = loader;
            this.bidFlag = bidFlag;
            this.slot = slot;
            this.pendingList = pendingList;
            this.fallbackListener = fallbackListener;
            this.completed = completed;
            this.total = total;
        }

        @Override
        public void onSuccess(List<T> list) {
            // A null or empty list is treated as a failure with code 6, so it also counts toward
            // completed.
            if (list == null || list.isEmpty()) {
                onFailure(new AdException(6, "callback empty"));
            } else {
                // 记录广告请求信息
                slotInfo.loadTime = System.currentTimeMillis();
                slotInfo.priceLevel = list.size();
                // Records "1" when the flag was already taken, meaning these ads only fill the
                // queue and this call will not deliver.
                slotInfo.extra = (bidFlag.consumed.get() ? "1" : "0");
                StringBuilder builder = new StringBuilder();

                // When height is 1 the raw list is first handed to the environment's tracker, if
                // one exists.
                if (slotInfo.height == 1) {
                    ResultListener listener = AppEnvironmentWrapper.defaultInstance.getTracker();
                    if (listener != null) {
                        listener.onResults((List) list);
                    }
                }

                // 逐个记录广告并加入队列
                for (T data : list) {
                    AdEntity config = (AdEntity) data;
                    String adName = config.getAdId();
                    builder.append(adName);
                    builder.append(",");
                    // Every ad receives the same slotInfo object, so after the loop retryCount and
                    // bidFloor hold the values of the last ad in the list.
                    slotInfo.retryCount = config.getAdPlayableType();
                    // Whatever toPrice derives from the ad id is raised to at least 1, so a result
                    // of 0 or below becomes 1.
                    slotInfo.bidFloor = Math.max(DensityUtil.toPrice(adName), 1);
                    config.setRequestContext(slotInfo);
                    if (config.isDownload()) { // 下载事件监听
                        InstallTracker tracker = new InstallTracker(config);
                        config.setReportDownloadListener(tracker);
                        config.registerDownloadListener(tracker);
                    }
                    loader.offer(data);
                }

                String adNames;
                // Each id was followed by a comma, so ids a and b build "a,b," and extraD becomes
                // "a,b"; an empty builder leaves extraD untouched.
                if ((adNames = builder.toString()).length() > 0 && adNames.contains(",")) {
                    slotInfo.extraD = adNames.substring(0, adNames.lastIndexOf(","));
                }

                AdHelperKt.reportAdResponse(slotInfo);

                deliverFallback(); // 回传数据
            }
        }

        public final void deliverFallback() {
            // Delivery waits until pendingList is null or empty and a listener exists;
            // compareAndSet then lets only a call that finds the flag false go on, and sets it.
            if ((pendingList == null || pendingList.isEmpty()) && fallbackListener != null && bidFlag.consumed.compareAndSet(false, true)) {
                AdEntity config = null;
                // An empty AdList gives null, which makes ResultDispatcher report an error instead
                // of an ad.
                QueueEntry<T> entry = loader.pollEntry();
                if (entry != null) {// 拿到队列中的广告
                    config = (AdEntity) entry.item;
                    config.onBiddingWin(entry.weight);
                    config.setIsFromQueue(true);
                    if (config.getRequestContext() != null) {
                        config.getRequestContext().gameTypeValue = slot.getExtra("gametype");
                    }
                    config.dealTimeOut(false);
                }

                if (fallbackListener != null) {
                    Handler handler = AppEnvironmentWrapper.defaultInstance.getMainHandler();
                    // Posting at the front makes the listener run on the main thread ahead of
                    // messages already waiting there.
                    handler.postAtFrontOfQueue(new ResultDispatcher(this, config, fallbackListener)); // 插到主线程队列最前派发
                }
            }
        }

        @Override
        public void onFailure(AdException cause) {
            slotInfo.loadTime = System.currentTimeMillis();
            slotInfo.priceLevel = 0;
            slotInfo.minPrice = cause.code;
            slotInfo.bidToken = cause.getMessage();
            slotInfo.extra = (bidFlag.consumed.get() ? "1" : "0");
            AdHelperKt.reportAdResponse(slotInfo);
            // With total 3 and no success, only the third failure reaches 3 and tries delivery; if
            // the flag was already taken it does nothing.
            int count = completed.incrementAndGet();
            if (count == total) {
                deliverFallback();
            }
        }
    }

}
