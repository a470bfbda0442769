/*
 * Issues the non-bidding waterfall for one AdLoader2 state. After trimming the loader's queue, it
 * builds a RequestContext for each waterfall entry from the entry and the slot, reports the
 * request, and starts a load on the loader registered for the entry's type, style and level. All
 * callbacks share the state's bid flag, listener and remaining list, plus one counter and the
 * total entry count. When no remaining list is pending, it schedules RollTimeoutCheck on the main
 * handler to report a timeout if the shared flag is still unconsumed by then.
 */
package ad.cache;

import app.activity.ActivityTracker;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.ad.listener.AdLoader;
import ad.splash.AdManager;
import ad.plan.AdItem;
import app.ad.helper.AdHelperKt;

import com.fenvenex.xm.optimize.OptimizeStrategy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 非竞价的Task
 */
public class RollUnpriceTask implements Task {

    /**
     * Shared state; its bidFlag, listener, slot and remaining list are handed to every callback
     * built in run.
     */
    public final AdLoader2 adLoader;

    public RollUnpriceTask(AdLoader2 adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void run() {
        // The cache is trimmed once. Then one request is issued per waterfall entry, without
        // waiting for earlier ones to answer.
        AdLoader2 state = adLoader;
        state.loader.trimQueue();
        RequestContext context;
        // One counter for the whole run. For example, three entries give three callbacks that hold
        // this same counter and the total 3.
        AtomicInteger count = new AtomicInteger(0);
        for (Object entry : state.waterfall) {
            // The cast means the waterfall must hold only AdItem objects.
            AdItem adContext = (AdItem) entry;
            context = new RequestContext();

            context.deviceId = AppEnvironmentWrapper.defaultInstance.generateRequestId();
            context.placeId = adContext.platform; // placeId;
            context.appId = adContext.appId; // appid;
            context.adSource = adContext.adSource; // adsource;
            context.adCount = adContext.count; // count;
            // sessionId and slotId both take the slot's posId.
            context.sessionId = state.slot.posId;
            context.requestTime = System.currentTimeMillis();
            context.pageIndex = 0;
            context.slotId = state.slot.posId; // 位置id;
            context.width = adContext.adType; // width;
            context.height = state.slot.height; // height;
            context.adType = adContext.adType; // adType;
            context.bidPrice = state.slot.width; // bidPrice;
            context.gameTypeValue = state.slot.getExtra("gametype"); // gameType;
            // "1" when ActivityTracker reports more than one foreground, otherwise "0".
            context.useSwitch = ActivityTracker.hasMultipleForegrounds() ? "1" : "0";
            context.adStyle = state.slot.type; // adStyle;
            // True only when the slot extra is exactly "1"; a missing extra gives false.
            context.vivoStyle = "1".equals(state.slot.getExtra("vivostyle")); // vivoStyle;
            context.extraA = adContext.extraA;  // extraa;
            context.extraB = adContext.extraB;  // extrab;
            context.extraC = adContext.extraC;  // extrac;
            context.extraE = adContext.extraE;  // extrae;
            context.gameType = state.slotId;
            context.bidFloor = adContext.weight;
            context.sourceTag = adContext.sourceTag; // sourcetTag;
            context.optimizeStrategy = new OptimizeStrategy(adContext.adSource, adContext.optimizeType, adContext.optimizeValue, adContext.optimizeStart, adContext.optimizeEnd);
            context.mediaTag = state.bidId;


            // 上报请求事件
            AdHelperKt.reportAdRequest(context);

            AdManager manager = AdManager.instance;
            // The key comes from the entry's type, style and level; with no registered loader the
            // entry goes to an EmptySourceLoader instead of being skipped.
            int loaderKey = AppEnvironmentWrapper.defaultInstance.getLoaderKey(adContext.adType, adContext.adStyle, adContext.level);
            AdLoader loader = manager.slotCache.slots.get(loaderKey);
            if (loader == null) {
                loader = new EmptySourceLoader();
            }
            AdLoader2.LoadCallback callback = new AdLoader2.LoadCallback<>(
                    context,
                    state.bidFlag,
                    state.loader,
                    state.slot,
                    state.remaining,
                    state.listener,
                    count,
                    state.waterfall.size());
            // Loads start back to back on this task's thread; results come back only through the
            // callbacks.
            loader.load(AppEnvironmentWrapper.defaultInstance.getAppContext(), context, callback);
        }

        // No timeout is scheduled while remaining still has entries or when there is no listener.
        if ((null == state.remaining || state.remaining.isEmpty()) && state.listener != null) {
            // 30 s when the slot's height is 2, otherwise 15 s.
            long timeoutCheckDelay = state.slot.height == 2 ? 30000L : 15000L;
            AppEnvironmentWrapper.defaultInstance.getMainHandler().postDelayed(new RollTimeoutCheck(state), timeoutCheckDelay);
        }

    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public String getTag() {
        return "Mediation-Roll-UnPrice";
    }
}
