/*
 * Base class for a cached ad entity: it keeps the request context the ad was loaded for, cache
 * timing, click and exposure counters, weakly referenced download listeners and the view holding
 * the ad's content, while subclasses supply the ad's own fields such as ids, title, images and
 * download and click data. The request context feeds the app id, position, slot and media tag
 * getters and the optimize strategy used by updateClickState, so setRequestContext must run before
 * updateCeffect or updateClickState, which dereference it without a null check. The one-hour
 * lifetime checked by isExpired counts from object creation.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import ad.cache.AdEntity;
import ad.cache.AdImage;
import ad.cache.AdListenerWrapper;
import ad.cache.RequestContext;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import app.ad.listener.Size;
import app.ads.report.InstallTracker;
import app.ad.TouchInfo;
import app.download.DownloadTask;
import app.sdk.api.WeakValue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Material implements AdEntity {
    private String appId;
    private String posId;
    private RequestContext requestContext;
    private long lastPickedTime;
    /**
     * Monotonic clock taken at construction, unaffected by wall-clock changes; isExpired measures
     * the age from here.
     */
    private long fetchTime = SystemClock.elapsedRealtime();
    private int clickCount;
    private int exposedCount;
    private InstallTracker reportDownloadListener;
    private boolean isFromQueue;
    private String uuid = UUID.randomUUID().toString();
    /**
     * Owned by this entity and handed out by getInteractionListener; setInteractionListener only
     * swaps its delegate, so the object callers already hold stays the same.
     */
    private AdListenerWrapper mRootInteractionListener = new AdListenerWrapper(this);
    public boolean isVideoCompleted;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private final long MAX_CACHE_TIME = 60 * 60 * 1000;
    /**
     * Created on the first registerDownloadListener call and null until then.
     */
    public HashSet<WeakValue<DownloadListener2>> downloadListenerRefSet;
    public TouchInfo xmClickInfo = new TouchInfo();
    public Size downloadStatus;
    /**
     * 广告素材容器，保存该素材广告的view
     */
    public ViewGroup contentView;

    private int planLevel = 4;

    public Material() {
    }

    public void unregisterDownloadListener(DownloadListener2 downloadListener2) {
        // A null listener, or no set yet, means nothing was registered, so there is nothing to
        // remove.
        if (downloadListener2 == null) {
            return;
        }
        if (downloadListenerRefSet == null) {
            return;
        }
        // Removal builds a fresh wrapper around the same listener, so it depends on WeakValue
        // equality matching the wrapper added in registerDownloadListener.
        WeakValue<DownloadListener2> ref = new WeakValue<>(downloadListener2);
        downloadListenerRefSet.remove(ref);
    }

    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    public View getAdv(Rect margins) {
        return contentView;
    }

    /**
     * Style 1 and 2 need at least one image, style 4 needs at least three (a list of 2 fails),
     * style 8 needs material type 5, and any other code returns false; for styles 1, 2 and 4 the
     * image list is dereferenced, so it must not be null there.
     */
    public boolean canShowAsStyle(int style) {
        List<AdImage> imgs = getImageList();
        if (style == 1) {
            return imgs.size() > 0;
        } else if (style == 2) {
            return imgs.size() > 0;
        } else if (style == 4) {
            return imgs.size() >= 3;
        } else if (style == 8) {
            return getMaterialType() == 5;
        } else {
            return false;
        }
    }

    @Override
    public void dealTimeOut(boolean timeout) {
    }

    @Override
    public void setReportDownloadListener(InstallTracker reportDownloadListener) {
        this.reportDownloadListener = reportDownloadListener;
    }

    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener2) {
        if (downloadListener2 == null) {
            return;
        }
        if (downloadListenerRefSet == null) {
            downloadListenerRefSet = new HashSet<>();
        }
        WeakValue<DownloadListener2> ref = new WeakValue<>(downloadListener2);
        downloadListenerRefSet.add(ref);
    }

    public void setDownloadStatus(Size downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setAdContentView(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public HashSet<WeakValue<DownloadListener2>> getDownloadListenerRefSet() {
        return downloadListenerRefSet;
    }

    @Override
    public void setIsFromQueue(boolean fromQueue) {
        isFromQueue = fromQueue;
    }

    @Override
    public boolean isFromQueue() {
        return isFromQueue;
    }
    public void planLevel(int level) {
        this.planLevel = level;
    }
    public int planLevel() {
        return planLevel;
    }
    @Override
    public boolean isExpired() {
        // True once more than an hour has passed since construction: a material created 3,600,001
        // ms ago is expired, one at exactly 3,600,000 ms is not.
        return SystemClock.elapsedRealtime() - fetchTime > MAX_CACHE_TIME ;
    }

    @Override
    public DownloadTask getAbsAdvEntity() {
        return null;
    }

    public FullScreenAdListener getInteractionListener() {
        return mRootInteractionListener;
    }

    public void setInteractionListener(FullScreenAdListener listener) {
        mRootInteractionListener.delegate = listener;
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return null;
    }

    @Override
    public boolean isExposed() {
        // Exposed means increaseExposedCount has run at least once.
        return exposedCount > 0;
    }

    @Override
    public long getLastPickedTime() {
        return lastPickedTime;
    }

    @Override
    public int getAdPlayableType() {
        return -1;
    }

    @Override
    public boolean isVideoCompleted() {
        return isVideoCompleted;
    }

    @Override
    public void increaseClickCount() {
        clickCount++;
    }

    public void increaseExposedCount() {
        exposedCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    @Override
    public TouchInfo getXMClickInfo() {
        return xmClickInfo;
    }

    @Override
    public void updateLastPickedTime() {
        // Same monotonic clock as fetchTime, so the two timestamps are comparable.
        lastPickedTime = SystemClock.elapsedRealtime();
    }

    public String getAppId() {
        // Reads the field once into a local and returns null when no request context has been set.
        RequestContext rc = requestContext;
        return rc == null ? null : rc.appId;
    }

    public String getPosId() {
        // The position id is the context's adSource value.
        RequestContext rc = requestContext;
        return rc == null ? null : rc.adSource;
    }

    @Override
    public RequestContext getRequestContext() {
        return requestContext;
    }

    public String getCoinRange() {
        RequestContext rc = requestContext;
        // Without a context this falls back to an empty string rather than null, unlike the other
        // context getters.
        if (rc != null) return rc.mediaTag;
        return "";
    }

    public void updateCeffect(int newCeffect) {
        // Writes the level into the request context first, then passes it to the setCeffect hook;
        // this throws if no request context is set.
        getRequestContext().level = newCeffect;
        setCeffect(newCeffect);
    }

    public void updateClickState() {
        // When the strategy is optimizing it is only switched to its no state and the level is
        // kept; otherwise it goes back to normal and the level is reset to 0 through
        // updateCeffect.
        if (getRequestContext().optimizeStrategy.isOptimize()) {
            getRequestContext().optimizeStrategy.setNo();
        } else {
            getRequestContext().optimizeStrategy.setNormal();
            updateCeffect(0);
        }
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * The app's slot the ad was loaded for.
     */
    @Override
    public String getXmSlotId() {
        RequestContext rc = requestContext;
        return rc != null ? rc.slotId : null;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void onBiddingWin(int priceCent) {
    }
    @Override
    public abstract String getAdId();

    @Override
    public abstract String getSourceId();

    @Override
    public abstract String getTitle();

    @Override
    public abstract String getDesc();

    @Override
    public abstract String getAdTag();

    @Override
    public abstract String getSlotId();

    @Override
    public abstract List<AdImage> getImageList();

    @Override
    public abstract int getMaterialType();

    @Override
    public abstract boolean isDownload();

    @Override
    public abstract String getDownloadUrl();

    @Override
    public abstract String getAppName();

    @Override
    public abstract String getClickUrl();

    @Override
    public abstract String getDeepLink();

    /**
     * Hook that updateCeffect calls after changing the context level; empty unless a subclass
     * overrides it.
     */
    public void setCeffect(int level) {
    }

    @Override
    public abstract int getSourceType();
}
