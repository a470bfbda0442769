/*
 * Loads ads for one slot type and decides, for each request, whether to serve a cached ad or start
 * new loads. request reports the request, wraps the caller's callback and calls dispatch. dispatch
 * resolves the plan, applies the daily video cap, filters the item lists, may serve from adQueue
 * on the main thread, and otherwise submits background tasks for the hidden and visible item
 * lists. After a success, the wrapper calls dispatch again with no callback to top the queue back
 * up. adQueue and currentResult are shared by every call on the same loader.
 */
package ad.cache;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ad.plan.AbstractAdPlan;
import ad.plan.AdItem;
import ad.plan.AdPlan;
import app.ad.helper.AdHelperKt;
import app.ad.listener.AdData;
import app.ad.listener.AdList;
import app.ad.listener.AdRequester;
import app.ad.listener.LoadCallback;
import app.ad.optimize.OptimizeDao;
import app.ads.report.ReportUploadTask;
import app.ads.report.TriggerReport;
import app.support.AdConfig;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 广告配置管理及广告加载
 */
public class AdLoader<T extends AdData> implements AdRequester<T> {

    /**
     * Cache of loaded ads shared by all requests on this loader; its concrete type is fixed in the
     * constructor.
     */
    public AdList<T> adQueue;
    public String slotType;
    /**
     * Last resolved plan; it is passed back into resolveAdPlan on each dispatch and replaced by
     * the result.
     */
    public AdPlan currentResult;
    public Handler mainHandler;
    public int adType;

    public AdLoader(String slotType, int adType) {
        this.slotType = slotType;
        this.adType = adType;
        // Config value 1 selects the list-style queues and anything else the priority queues;
        // adType 5 picks the activity-recycling variant of either. For example, value 1 with
        // adType 5 gives ActivityRecyclingListQueue, and value 0 with adType 3 gives
        // AdPriorityQueue.
        adQueue = AdHelperKt.getPlaceConfigValue(slotType) == 1 ? (adType == 5 ? new ActivityRecyclingListQueue<>() : new AdQueue<>()) : (adType == 5 ? new ActivityRecyclingQueue<>() : new AdPriorityQueue<>());

        mainHandler = AppEnvironmentWrapper.defaultInstance.getMainHandler();
    }

    /**
     * Forwards results to the caller's callback and, after a success, refills the queue when it
     * has fallen below its target size.
     */
    public class WrappedCallback<T> implements LoadCallback<T> {

        public AdRequestParams request;
        public LoadCallback delegate;
        public boolean needRetry;

        public WrappedCallback(boolean isRetry, boolean needRetry, AdRequestParams request, LoadCallback<T> delegate) {
            this.needRetry = needRetry;
            this.request = request;
            this.delegate = delegate;
        }

        @Override
        public void onError(AdException exception) {
            if (delegate != null) {
                delegate.onError(exception);
            }
        }

        @Override
        public boolean onSuccess(T ad1) {
            // Without a delegate the ad is reported as not consumed and no refill is attempted.
            if (delegate == null) {
                return false;
            }
            // The caller's answer is returned unchanged; the refill below runs whether or not the
            // ad was consumed.
            boolean result = delegate.onSuccess(ad1);
            // The refill only happens when the slot is not in single-fill mode, meaning the config
            // value is anything other than 1.
            int isSingleFilled = AdHelperKt.getPlaceConfigValue(slotType);
            if (isSingleFilled != 1) {
                // 补充广告
                int curNum = adQueue.countReady();
                // The target size is 2 for height 1 and 1 otherwise. At height 1 with one ready ad
                // and none queued, the sum 1 is below 2, so one more load starts.
                if (curNum + adQueue.countQueued() < (request.height == 1 ? 2 : 1)) {
                    String session = AppEnvironmentWrapper.defaultInstance.generateRequestId();
                    reportRequest(request, session);
                    // Refill dispatches run with isRetry true and no callback, so the
                    // queue-serving branch of dispatch is skipped and a full queue ends them
                    // early.
                    dispatch(true, needRetry, request, null, session);

                }
            }
            return result;
        }
    }

    /**
     * 广告请求, 包含请求/缓存逻辑
     */
    @Override
    public void request(boolean isRetry, boolean needRetry, AdRequestParams request, LoadCallback<T> callback) {
        // Each request gets a fresh session id, used both for the trigger report and for the
        // dispatched loads.
        String session = AppEnvironmentWrapper.defaultInstance.generateRequestId();
        reportRequest(request, session);
        dispatch(false, needRetry, request, new WrappedCallback<>(isRetry, needRetry, request, callback), session);
    }

    /**
     * Builds a trigger report from the position id, height, the "except" extra and the configured
     * report URL, then submits its upload as a task on the environment.
     */
    public final void reportRequest(AdRequestParams request, String session) {
        String placeId = request.posId;
        int height = request.height;
        String except = request.getExtra("except");
        String accid = AppEnvironmentWrapper.defaultInstance.getTriggerReportUrl();
        TriggerReport reportParams = new TriggerReport(accid, placeId, height, session, except);
        ReportUploadTask reportUploadTask = new ReportUploadTask(reportParams);
        AppEnvironmentWrapper.defaultInstance.submitTask(reportUploadTask);
    }

    /**
     * Removes items of adType 1 in place, but only when the config provider is disabled and the
     * request height is 2; a null list is ignored. The index advances only when nothing is
     * removed, so adjacent matches are not skipped: [1,1,3] becomes [3].
     */
    public final void removeInvalid(List<AdItem> data, AdRequestParams request) {
        if (data == null) return;
        if (!AppEnvironmentWrapper.defaultInstance.getConfigProvider().isEnabled()) {
            if (request.height == 2) {
                for (int i = 0; i < data.size(); ) {
                    if (data.get(i).adType == 1) {
                        data.remove(i);
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    /**
     * 根据广告位id请求广告, 包含多个广告源
     */
    public final void dispatch(boolean isRetry, boolean needRetry, final AdRequestParams request, LoadCallback<T> callback, String session) {
        // A new flag for each dispatch, handed to the load tasks below; its consumed bit is set
        // here whenever this method answers the request itself.
        TimedFlag flag = new TimedFlag();
        currentResult = AdHelperKt.resolveAdPlan(slotType, adType, currentResult);//解析获取本地的配置。
        // With no plan or a disabled plan the dispatch ends; a caller with a callback receives
        // config_off at the front of the main queue.
        if (currentResult == null || !currentResult.isEnabled()) {
            if (callback != null) {
                AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new ConfigOffTask(callback));
            }
        } else {
            // Height 2 requests are subject to a daily show cap taken from the plan.
            if (request.height == 2) {
                if (((AbstractAdPlan) currentResult).videoMaxShow < 0) {//负数时按不限制处理
                    ((AbstractAdPlan) currentResult).videoMaxShow = Integer.MAX_VALUE;
                }
                int max = ((AbstractAdPlan) currentResult).videoMaxShow;
                int canShow = 1;
                AppEnvironment cfgHelper = AppEnvironmentWrapper.defaultInstance;
                Context context = cfgHelper.getAppContext();
                // The cap applies only when the stored day string matches today's yyyyMMdd date;
                // on any other day the stored counts are ignored and loading is allowed.
                String current_day = cfgHelper.getStringRes(context, "ad_num_current_day", "");
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
                if (day != null && day.equals(current_day)) {
                    // ad_num_value holds a JSON object of counts keyed by the host-transformed
                    // device id; a parse failure is printed and leaves loading allowed.
                    String adStr = cfgHelper.getStringRes(context, "ad_num_value", "");
                    if (!TextUtils.isEmpty(adStr)) {
                        try {
                            String userid = AppEnvironmentWrapper.defaultInstance.getHost(((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getDeviceId());
                            JSONObject newObj = new JSONObject(adStr);
                            // Count for this user, 0 when absent. Loading is blocked once it
                            // reaches max, so with max 3 a count of 3 no longer loads.
                            int replacedC = newObj.optInt(userid);
                            if (replacedC >= max) {
                                canShow = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Once the cap is reached nothing is loaded, with or without a callback; a
                // callback gets video_max_num.
                if (canShow == 0) {
                    if (callback != null) {
                        AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new VideoMaxNumTask(this, callback));
                    }
                    return;
                }
            }

            // The visible ads and the plan's hidden items are filtered the same way and then
            // passed to OptimizeDao.removeExhausted, before emptiness is checked.
            List<AdItem> adsXp = currentResult.getAds();
            removeInvalid(adsXp, request);
            //去除已经展示的广告
            OptimizeDao.getInstance().removeExhausted(adsXp);
            // removeInvalid edits hiddenItems in place, so the plan's own list shrinks.
            List<AdItem> pendingAds = ((AbstractAdPlan) currentResult).hiddenItems;
            removeInvalid(pendingAds, request);//对配置的广告进行过滤
            OptimizeDao.getInstance().removeExhausted(pendingAds);
            //判断我的广告列表是否为空,空的话就回调error
            boolean adlistEmpty = (adsXp == null || adsXp.isEmpty()) && (pendingAds == null || pendingAds.isEmpty());
            if (adlistEmpty && !flag.consumed.get()) {
                if (callback != null) {
                    AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new EmptyConfigTask(callback));
                }
                flag.consumed.set(true);
                return;
            }

            if(adlistEmpty){
                return;
            }
            //拿第一条数据出来做判断
            AdItem adItem;
            // The first visible item is used if there is one, else the first hidden item; only its
            // slotType is compared with this loader's adType.
            if (adsXp != null && !adsXp.isEmpty()) {
                adItem = adsXp.get(0);
            } else {
                adItem = pendingAds.get(0);
            }

            //判断slotType是否一致
            if (adType != adItem.slotType) {
                if (callback != null) {
                    // Unlike the other errors, this one is posted to the back of the main queue.
                    mainHandler.post(new SlotTypeMismatchTask(this, callback));
                }
                flag.consumed.set(true);
                return;
            }


            // The plan's coinRange is passed to the load tasks as their slotType argument, and
            // timeOffset is copied into the request's timestamp.
            String tag = ((AbstractAdPlan) currentResult).coinRange;
            request.timestamp = ((AbstractAdPlan) currentResult).timeOffset;
            //判断当前广告位是否加载广告
            int maxNum = request.height == 1 ? 2 : 1;
            // canLoadMore compares ready plus queued ads against the same target of 2 for height 1
            // and 1 otherwise; a retry with a full queue stops here.
            boolean canLoadMore = adQueue.countReady() + adQueue.countQueued() < maxNum;
            boolean hasPolled = adQueue.hasReadyAd() || adQueue.hasQueued();
            if (!canLoadMore && isRetry) {//队列已满且为重试时不再加载
                return;
            }
            //队列不为空,且是预加载
            if (hasPolled && request.cached && !flag.consumed.get() && callback != null) {
                // Reached only for a cached request with a callback and a non-empty queue. The
                // head entry and the top of the priority queue are compared by price: the head's
                // price comes from its ad id and the priority top's from its bid floor, with -1
                // for either when absent.
                QueueEntry<T> cur = adQueue.pollEntry();

                AdEntity queuePrice = (AdEntity) adQueue.pollByPriority(false);
                int priceBidf = -1;
                if (queuePrice != null) {
                    RequestContext queueRequestContext = queuePrice.getRequestContext();
                    if (queueRequestContext != null) {
                        priceBidf = queueRequestContext.bidFloor;//队列里面将要出列的数据的价格
                    }
                }
                AdEntity pollinMenuAd = null;//需要展示得广告
                boolean needSvaeifNotNull = true;
                int wwww = -1;
                if (cur != null) {
                    pollinMenuAd = (AdEntity) cur.item;
                    wwww = DensityUtil.toPrice(pollinMenuAd.getAdId());
                }
                //队列数据价格高
                if (wwww >= priceBidf && wwww != -1) {
                    pollinMenuAd.onBiddingWin(cur.weight);
                } else {
                    //队列里面的数据价格高或者预回展时没有数据
                    pollinMenuAd = null;
                    if (cur != null) {
                        adQueue.offer((T) cur.item);
                    }
                }
                //优先级队列中的价格更高时取出展示
                if (pollinMenuAd == null && priceBidf > wwww && priceBidf != -1) {
                    pollinMenuAd = (AdEntity) adQueue.pollByPriority(true);
                    needSvaeifNotNull = false;
                }
                if (pollinMenuAd != null) {
                    pollinMenuAd.setIsFromQueue(true);
                    flag.consumed.set(true);
                    boolean finalNeedSvaeifNotNull = needSvaeifNotNull;
                    T finalPollinMenuAd = (T) pollinMenuAd;
                    RequestContext fromQueueRequestContext = pollinMenuAd.getRequestContext();
                    if (fromQueueRequestContext != null) {
                        // The served ad takes the current request's gametype extra.
                        fromQueueRequestContext.gameTypeValue = request.getExtra("gametype");
                    }
                    AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            // If the caller does not consume the ad, it is put back: a head-queue
                            // ad by offer, a priority ad under its context's pageIndex. A priority
                            // ad without a context is not re-added.
                            if (!callback.onSuccess(finalPollinMenuAd)) {
                                if (finalNeedSvaeifNotNull) {
                                    adQueue.offer(finalPollinMenuAd);
                                } else {
                                    List<T> list = new ArrayList<>(1);
                                    list.add(finalPollinMenuAd);
                                    RequestContext finalRequestContext = ((AdEntity) finalPollinMenuAd).getRequestContext();
                                    if (finalRequestContext != null) {
                                        int ink = ((AdEntity) finalPollinMenuAd).getRequestContext().pageIndex;
                                        adQueue.addToPriority(ink, list);
                                    }
                                }
                            }
                        }
                    });
                    // dealTimeOut(false) runs right after posting, before the callback has run on
                    // the main thread; returning here skips all new loads.
                    pollinMenuAd.dealTimeOut(false);
                    return;
                }
            }

            // Hidden items, when present, are loaded by an AdLoader2 inside a RollUnpriceTask; it
            // shares the flag, queue, session and callback with the visible-list load below.
            if (pendingAds != null && !pendingAds.isEmpty()) {
                AdLoader2 loader2 = new AdLoader2<>(request, flag, adQueue, pendingAds, session, adsXp, callback, tag);
                RollUnpriceTask rollUnpriceTask = new RollUnpriceTask(loader2);
                AppEnvironmentWrapper.defaultInstance.submitTask(rollUnpriceTask);
            }
            //对加载的数据是否进行预加载，以及预加载的优先级。
            if (adsXp != null && !adsXp.isEmpty()) {
                // Every requestCount-th item from index 0 is marked preload, and a requestCount
                // below 1 is stored as 1, which marks all items. With 5 items and requestCount 2,
                // items 0, 2 and 4 are marked.
                int size = adsXp.size();
                if (size > 0) {
                    int inc = ((AbstractAdPlan) currentResult).requestCount;
                    if (inc < 1) {
                        inc = 1;
                        ((AbstractAdPlan) currentResult).requestCount = 1;
                    }
                    for (int i = 0; i < size; i++) {
                        if (i % inc == 0) {
                            adsXp.get(i).preload = true;
                        }
                    }
                }
                // Visible items are loaded through AdRequest inside a MediationRollTask submitted
                // to the environment.
                AdRequest<T> adRequest = new AdRequest<>(isRetry, request, needRetry, flag, adQueue, adsXp, callback, session, tag);
                MediationRollTask mediationRollTask = new MediationRollTask(adRequest);
                AppEnvironmentWrapper.defaultInstance.submitTask(mediationRollTask);

            }
        }
    }

}
