package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ad.cache.AdRequestParams;
import ad.cache.RequestContext;
import ad.plan.AdItem;
import ad.plan.AdPlan;
import app.ad.helper.AdHelperKt;
import app.ad.listener.AdOptions;
import app.ad.listener.AdRenderer;
import app.ad.listener.AdRendererFactory;
import app.ad.listener.AdStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the splash ad of a slot: tries the plan's sources in order with their renderers, goes to
 * the next source when one fails, and tells the screen when the ad is shown, clicked, closed, or
 * when no source could fill it.
 */
public abstract class SplashLoader implements AdOptions {
    /**
     * Kind of the splash slots in the plans.
     */
    public static final int SLOT_TYPE = 2;

    public interface SplashListener {
        void onError(int code, String message);

        /**
         * The source gives up; the next one is tried.
         */
        void onFallback();

        void onLoaded();

        /**
         * The ad is in the container and shown.
         */
        void onAdReady(ViewGroup container, Object material);

        void onAdClick();

        void onSkip();

        /**
         * The ad's time is over.
         */
        void onAdShowEnd();

        void onFinished();
    }

    /**
     * The loader as the renderers see it.
     */
    public static class Session extends SplashLoader implements SplashListener {
        public Session(Activity activity, ViewGroup container, AdRequestParams params, AdStateListener listener) {
            super(activity, container, params, listener);
        }
    }

    public final Activity activity;
    public final ViewGroup container;
    public final AdRequestParams params;
    public final AdStateListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<AdItem> items = new ArrayList<>();
    public int index = -1;
    public AdRenderer renderer;
    public boolean shown;
    public boolean done;
    public boolean failing;
    public int lastCode;
    public String lastMessage;

    public SplashLoader(Activity activity, ViewGroup container, AdRequestParams params, AdStateListener listener) {
        this.activity = activity;
        this.container = container;
        this.params = params;
        this.listener = listener;
    }

    public void start() {
        AdPlan plan = AdHelperKt.resolveAdPlan(params.posId, SLOT_TYPE, null);
        if (plan == null || !plan.isEnabled()) {
            finishWithError(2, "config_off");
            return;
        }
        if (plan.getAds() != null) {
            items.addAll(plan.getAds());
        }
        if (items.isEmpty()) {
            finishWithError(3, "empty_config");
            return;
        }
        lastCode = 7;
        lastMessage = "empty source";
        next();
    }

    public void next() {
        failing = false;
        while (!done && ++index < items.size()) {
            AdItem item = items.get(index);
            if (item.slotType != SLOT_TYPE) {
                lastCode = 8;
                lastMessage = "slottype 不一致";
                continue;
            }
            AdRendererFactory factory = AdManager.instance.rendererCache.entries.get(item.adType);
            if (factory == null) {
                continue;
            }
            RequestContext context = new RequestContext();
            context.sessionId = params.posId;
            context.slotId = params.posId;
            context.placeId = item.platform;
            context.appId = item.appId;
            context.adSource = item.adSource;
            context.adCount = 1;
            context.width = item.adType;
            context.adType = item.adType;
            context.adStyle = item.adStyle;
            context.level = item.level;
            context.bidFloor = item.weight;
            context.bidPrice = container.getWidth();
            context.gameTypeValue = params.getExtra("gametype");
            context.extraA = item.extraA;
            context.extraB = item.extraB;
            context.requestTime = System.currentTimeMillis();
            renderer = factory.createRenderer();
            renderer.render(activity, context, container, this);
            return;
        }
        if (!done) {
            finishWithError(lastCode, lastMessage);
        }
    }

    public void finishWithError(int code, String message) {
        done = true;
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    /**
     * A source that fails reports through onError, onFallback or both; the next source is tried
     * once, after the source's callbacks have returned.
     */
    public void fail() {
        if (done || shown || failing) {
            return;
        }
        failing = true;
        handler.post(this::next);
    }

    public void close() {
        if (done) {
            return;
        }
        done = true;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void onError(int code, String message) {
        lastCode = code;
        lastMessage = message;
        fail();
    }

    public void onFallback() {
        fail();
    }

    public void onLoaded() {
    }

    public void onAdReady(ViewGroup container, Object material) {
        if (done || shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onAdClick() {
        if (listener != null && !done) {
            listener.onAdClick();
        }
    }

    public void onSkip() {
        close();
    }

    public void onAdShowEnd() {
        close();
    }

    /**
     * The end of a source that was shown; a source that failed has already reported the error.
     */
    public void onFinished() {
        if (shown) {
            close();
        }
    }
}
