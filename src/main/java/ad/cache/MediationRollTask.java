/*
 * Walks the slot's ad items in order, and for each one either serves a cached ad or starts a
 * network load. It posts a TimeoutTask first and keeps a per-run RequestState that counts
 * outstanding loads and shows when a load has filled. Items marked waitForPrevious block on that
 * state's lock for up to timestamp milliseconds. If the request is not a retry and nothing has
 * been delivered, the cache is tried first: priority ads by bidding against the item's weight,
 * then pending ads. A cache hit is posted to the main thread and ends the run.
 */
package ad.cache;

import ad.plan.AdItem;
import ad.splash.AdManager;
import app.ad.helper.AdHelperKt;
import app.ad.listener.AdLoader;
import app.activity.ActivityTracker;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import com.fenvenex.xm.optimize.OptimizeStrategy;
import safewallpaper.log.DensityUtil;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class MediationRollTask implements Task {
    public final AdRequest context;

    public MediationRollTask(AdRequest context) {
        this.context = context;
    }

    @Override
    public void run() {
        RequestState counter = new RequestState();
        AdRequestParams config = context.request;
        long waitTime = config.timestamp;
        // One timeout for the whole request: 30 s when the height is 2, otherwise 15 s.
        long timeout = config.height == 2 ? 30000L : 15000L;
        AppEnvironmentWrapper.defaultInstance.getMainHandler().postDelayed(new TimeoutTask(context), timeout);
        StringBuilder builder = new StringBuilder();
        int size = context.items.size();
        int index = 0;
        for (Iterator iterator = context.items.iterator(); iterator.hasNext();) {
            AdItem item = (AdItem) iterator.next();
            if (item.waitForPrevious) {
                try {
                    // The wait is bounded, and its result and any interrupt are ignored, so the
                    // loop goes on after waitTime even if earlier loads are still running.
                    counter.lock.tryAcquire(waitTime, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {}
            }
            counter.loadCount.incrementAndGet();
            // loading is set once a FillTask has claimed the request, so no further items are
            // tried after a load fills.
            if (counter.loading.get()) {
                break;
            }
            // Height 1 needs two cached ads, other heights one. With height 1, one priority ad and
            // no pending ads is not enough.
            int required = context.request.height == 1 ? 2 : 1;
            int available = context.queue.countReady();
            boolean notEnough = context.queue.countQueued() + available < required;
            // enough cached ads: stop rolling once preloading or already delivered
            if (!notEnough && context.isRetry || !notEnough && context.counter.consumed.get()) {
                break;
            }
            // index is 1 for the first item that gets past these checks; it becomes the page index
            // of its load request or the position of a cached ad served.
            index++;
            if (!context.isRetry && !context.counter.consumed.get() && context.callback != null) {
                QueueEntry entry = context.queue.pollEntry();
                AdEntity cached;
                if (entry != null) {
                    cached = (AdEntity) entry.item;
                    int price = DensityUtil.toPrice(cached.getAdId());
                    int floor = item.weight;
                    // A cached ad wins only above the item's weight, and it pays the higher of
                    // that weight and the runner-up's price. Weight 200, cached 500 and runner-up
                    // 300: it wins at 300. With runner-up 150 it wins at 200. A cached 200 loses
                    // and is put back.
                    if (price > floor) {
                        int secondPrice = entry.weight;
                        if (secondPrice > floor) {
                            floor = secondPrice;
                        }
                        cached.onBiddingWin(floor);
                    } else {
                        context.queue.offer(cached);
                        cached = null;
                    }
                } else {
                    cached = null;
                }
                boolean fromBidding;
                if (cached == null) {
                    // With no bid winner, the head pending ad is taken out and served with no bid
                    // price.
                    cached = (AdEntity) context.queue.pollAt(index, true);
                    fromBidding = false;
                } else {
                    fromBidding = true;
                }
                if (cached != null) {
                    cached.setIsFromQueue(true);
                    // Marks the request as delivered, so the TimeoutTask posted above will not
                    // report a timeout.
                    context.counter.consumed.set(true);
                    if (cached.getRequestContext() != null) {
                        cached.getRequestContext().gameTypeValue = context.request.getExtra("gametype");
                    }
                    // Posted at the front of the main queue. AddToQueueTask calls onSuccess there
                    // and, if the ad is not displayed, returns it to the queue that fromBidding
                    // selects.
                    AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new AddToQueueTask(context, cached, fromBidding, index));
                    cached.dealTimeOut(false);
                    return;
                }
            }
            RequestContext request = new RequestContext();
            request.deviceId = AppEnvironmentWrapper.defaultInstance.generateRequestId();
            request.adSource = item.adSource;
            request.appId = item.appId;
            request.mediaTag = item.adSource;
            request.sequence = item.sequence;
            request.placeId = item.platform;
            request.requestTime = System.currentTimeMillis();
            request.pageIndex = index;
            AdRequestParams slotConfig = context.request;
            request.slotId = slotConfig.posId;
            request.sessionId = slotConfig.posId;
            request.width = item.adType;
            request.bidPrice = slotConfig.width;
            request.adType = item.adType;
            request.adStyle = item.adStyle;
            request.level = item.level;
            request.adCount = item.count;
            request.gameTypeValue = slotConfig.getExtra("gametype");
            request.useSwitch = ActivityTracker.hasMultipleForegrounds() ? "1" : "0";
            AdRequestParams currentConfig = context.request;
            request.retryCount = context.isRetry ? 1 : 0;
            request.vivoStyle = "1".equals(currentConfig.getExtra("vivostyle"));
            request.extraA = item.extraA;
            request.extraB = item.extraB;
            request.priceLevel = item.priceLevel;
            request.extraD = item.extraD;
            request.sourceTag = context.slotType;
            // The item's weight is the floor; FillTask shows a cached ad instead only when its
            // price is strictly above it.
            request.bidFloor = item.weight;
            request.exceptList = context.request.getExtra("except");
            request.bidToken = item.bidToken;
            request.optimizeStrategy = new OptimizeStrategy(item.adSource, item.optimizeType, item.optimizeValue, item.optimizeStart, item.optimizeEnd);
            request.extra = context.sessionId;
            AdHelperKt.reportAdRequest(request);
            AdManager manager = AdManager.instance;
            int key = AppEnvironmentWrapper.defaultInstance.getLoaderKey(item.adType, item.adStyle, item.level);
            AdLoader loader = manager.slotCache.slots.get(key);
            // No loader cached for this type, style and level key, so EmptySourceLoader is used.
            if (loader == null) {
                loader = new EmptySourceLoader();
            }
            // Each load gets its own callback carrying the request-wide counter, this run's
            // RequestState and the queue, so its result can be delivered or cached.
            AdRequest.ResultCallback resultCallback = new AdRequest.ResultCallback<>(context.isRetry, request, context.counter, counter, size, builder, context.callback, context.queue);
            loader.load(AppEnvironmentWrapper.defaultInstance.getAppContext(), request, resultCallback);
        }
    }

    @Override
    public String getTag() {
        return "Mediation-Roll";
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }
}
