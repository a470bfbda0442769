/*
 * Holds the parameters of one load over a list of ad items, plus the per-source result callback
 * that turns each source's outcome into reports, caching and an answer to the caller.
 * ResultCallback instances share a RequestState, a TimedFlag and an error buffer. Each failure
 * decrements a load count and increments a fail count; when every source has failed, the first to
 * win the flag either serves a queued ad or reports error 90002. Successes are reported, tagged
 * with their request context and handed to FillTask on the main thread.
 */
package ad.cache;

import ad.plan.AdItem;
import app.ad.helper.AdHelperKt;
import app.ad.listener.AdData;
import app.ad.listener.AdList;
import app.ad.listener.AdResultCallback;
import app.ad.listener.LoadCallback;
import app.ads.report.InstallTracker;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.ResultListener;

import java.util.List;

/**
 * <p>
 * 广告请求
 */
public class AdRequest<T extends AdData> {

    public final boolean isRetry;
    public final TimedFlag counter;
    public final AdRequestParams request;
    public final AdList<T> queue;
    public List<AdItem> items;
    public LoadCallback callback;

    public String sessionId;
    public String slotType;

    public AdRequest(boolean isRetry, AdRequestParams request, boolean needRetry, TimedFlag counter, AdList<T> queue, List<AdItem> items, LoadCallback callback, String sessionId, String slotType) {

        this.isRetry = isRetry;
        this.request = request;
        this.counter = counter;
        this.queue = queue;
        this.items = items;
        this.callback = callback;
        this.sessionId = sessionId;
        this.slotType = slotType;
    }

    public static class ResultCallback<T extends AdData> implements AdResultCallback<T> {
        public AppEnvironment helper = AppEnvironmentWrapper.defaultInstance;
        public boolean fromQueue;
        public final TimedFlag finished;
        public final StringBuilder errorMsg;
        public final AdList<T> adQueue;
        public final RequestState counter;
        /**
         * Number of sources in this round; failCount reaching this value means every source has
         * failed.
         */
        public final int total;
        public final LoadCallback<T> callback;
        public final RequestContext requestContext;

        public ResultCallback(boolean isRetry, RequestContext requestContext, TimedFlag finished, RequestState counter, int total, StringBuilder errorMsg, LoadCallback<T> callback, AdList<T> adQueue) {
            // fromQueue takes the isRetry value and is passed on to FillTask.
            this.fromQueue = isRetry;
            this.requestContext = requestContext;
            this.finished = finished;
            this.counter = counter;
            this.total = total;
            this.errorMsg = errorMsg;
            this.callback = callback;
            this.adQueue = adQueue;
        }

        @Override
        public void onFailure(AdException exception) {
            // When this failure brings loadCount to zero, the RequestState lock is released.
            if (counter.loadCount.decrementAndGet() == 0) {
                counter.lock.release();
            }
            requestContext.loadTime = System.currentTimeMillis();
            // A failure is reported with zero ads, the error code in minPrice and the message in
            // bidToken; extra is "1" when the request was already answered and "0" otherwise.
            requestContext.priceLevel = 0;
            requestContext.minPrice = exception.code;
            requestContext.bidToken = exception.getMessage();
            requestContext.extra = !finished.consumed.get() ? "0" : "1";
            AdHelperKt.reportAdResponse(requestContext);
            // Each failure appends placeId:message, both passed through getHost and followed by a
            // semicolon, so the final message lists every source.
            errorMsg.append(helper.getHost(requestContext.placeId)).append(":").append(helper.getHost(exception.getMessage())).append(";");
            if (counter.failCount.incrementAndGet() == total) {
                String errorMessage = errorMsg.toString();
                // compareAndSet lets only one path answer; if the flag was already set, this last
                // failure adds nothing beyond its report.
                if (finished.consumed.compareAndSet(false, true)) {
                    counter.loading.set(true);
                    //轮询之前先看看队列里面有没有数据
                    QueueEntry<T> entry = adQueue.pollEntry();
                    if (entry != null) {
                        AdEntity polledAd = (AdEntity) entry.item;
                        polledAd.onBiddingWin(entry.weight);

                        AdList<T> temp = adQueue;
                        if (callback != null) {
                            polledAd.setIsFromQueue(true);
                            RequestContext requestContext = polledAd.getRequestContext();
                            if (requestContext != null) {
                                requestContext.gameTypeValue = this.requestContext.gameTypeValue;
                            }
                            AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new WinTask(this, polledAd, temp));
                        }
                    } else {
                        // With nothing cached, the caller gets error 90002 with the collected
                        // message.
                        AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new ErrorCallbackTask(this, 90002, errorMessage));
                    }
                }
            }
        }

        @Override
        public void onSuccess(List<T> ads) {
            // 监控
            if (ads != null && !ads.isEmpty()) {
                // priceLevel records how many ads this source returned.
                requestContext.loadTime = System.currentTimeMillis();
                requestContext.priceLevel = ads.size();
                requestContext.extra = !finished.consumed.get() ? "0" : "1";
                StringBuilder sb = new StringBuilder();
                // Height 1 results are also given to the environment's tracker when one exists.
                if (requestContext.height == 1) {
                    ResultListener listener = helper.getTracker();
                    if (listener != null) {
                        listener.onResults((List) ads);
                    }
                }
                for (T ad : ads) {
                    AdEntity xmAd = (AdEntity) ad;
                    sb.append(xmAd.getAdId()).append(",");  //上报所有广告请求成功的广告id
                    // Each iteration overwrites retryCount, so it ends up holding the playable
                    // type of the last ad in the list.
                    requestContext.retryCount = xmAd.getAdPlayableType();
                    xmAd.setRequestContext(requestContext);
                    // Each download ad gets one InstallTracker, used as both its report listener
                    // and its download listener.
                    if (xmAd.isDownload()) {
                        InstallTracker installTracker = new InstallTracker(xmAd);
                        xmAd.setReportDownloadListener(installTracker);
                        xmAd.registerDownloadListener(installTracker);
                    }
                }
                String adIds = sb.toString();
                // The trailing comma is cut, so ids a and b give "a,b".
                if (adIds.length() > 0 && adIds.contains(",")) {
                    requestContext.extraD = adIds.substring(0, adIds.lastIndexOf(","));
                }
                AdHelperKt.reportAdResponse(requestContext);
                // FillTask is posted to the front of the main queue with the ads and the fromQueue
                // flag.
                AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new FillTask(this, ads, fromQueue));
            } else {
                // A null or empty list is handled as failure code 6, so it also counts towards
                // total.
                onFailure(new AdException(6, "callback empty"));
            }
        }
    }
}
