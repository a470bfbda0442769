/*
 * Contract that the queues rely on for every cached ad. They cast elements to it to read the id,
 * exposure, expiry and last-picked time, to decide lifecycle recycling through
 * shouldRecycleWithActivityLifecycle and getHostActivity, and to report evictions through
 * dealTimeOut. The default methods build report fields from other getters: style from the material
 * type, package name from the download task, landing page from the click url, and price from the
 * request context.
 */
package ad.cache;

import android.app.Activity;

import app.ad.TouchInfo;
import app.ad.listener.AdData;
import app.ad.listener.DownloadListener2;
import app.ads.report.InstallTracker;
import app.download.DownloadTask;

import java.util.List;
import java.util.Map;

public interface AdEntity extends AdData {
	String getAdId();

	String getSlotId();

	String getXmSlotId();

	String getAdTag();

	int getSourceType();

	String getSourceId();

	int getClickCount();

	long getLastPickedTime();

	boolean isExposed();

	void onBiddingWin(int price);

	boolean shouldRecycleWithActivityLifecycle();

	void increaseClickCount();

	Activity getHostActivity();

	DownloadTask getAbsAdvEntity();

	String getTitle();

	String getDesc();

	String getIconUrl();

	String getDeepLink();

	String getClickUrl();

	List<AdImage> getImageList();

	int getAdPlayableType();

	String getAppName();

	int getMaterialType();

	boolean isExpired();

	void updateLastPickedTime();

	void registerDownloadListener(DownloadListener2 listener);

	Map<String, String> getExtraParameters();

	void setRequestContext(RequestContext requestContext);

	RequestContext getRequestContext();

	boolean isDownload();

	void setReportDownloadListener(InstallTracker listener);

	boolean isFromQueue();

	void setIsFromQueue(boolean isFromQueue);

	void dealTimeOut(boolean isFromQueue);

	TouchInfo getXMClickInfo();

	boolean isVideoCompleted();

	/**
	 * The name of the ad's source, as the reports send it.
	 */
	default String getSource() {
		return getAdTag();
	}

	default int getAdStyle() {
		return getMaterialType();
	}

	/**
	 * Returns null when the ad has no download task.
	 */
	default String getPackageName() {
		DownloadTask task = getAbsAdvEntity();
		return task != null ? task.getPackageName() : null;
	}

	default String getLandingPageUrl() {
		return getClickUrl();
	}

	/**
	 * The price the ad was bought at: its bid floor.
	 */
	default String getPrice() {
		RequestContext context = getRequestContext();
		// Returns null when no request context is set; otherwise returns bidFloor converted to
		// text.
		return context != null ? String.valueOf(context.bidFloor) : null;
	}
}
