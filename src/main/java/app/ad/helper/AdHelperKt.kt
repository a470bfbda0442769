/*
 * Glue for an ad SDK: turns ad entities and request contexts into report uploads, fans download
 * lifecycle changes out to main-thread listeners, builds ad plans from polling config JSON, parses
 * ad server responses and fills tracking URL macros. Download notifications pass a numeric type to
 * notifyEvent, which sends FeedAdData to DSP report tasks and everything else, cast to
 * UnionAdData, to an XmUnionReportTask. Several of them then skip listener callbacks for version 1
 * tasks. Shared top-level fields cache screen size, the video cache, preferences and the download
 * record map, which loadDownloadRecords must create before the trim and save helpers act on it.
 */
@file:JvmName("AdHelperKt")

package app.ad.helper

import ad.cache.AdEntity
import ad.cache.RequestContext
import ad.dsp.report.AdTag
import ad.dsp.report.ClickReportEvent
import ad.dsp.report.DspClickReportTask
import ad.dsp.report.DspDeeplinkReportTask
import ad.dsp.report.DspLoadReportTask
import ad.dsp.report.DspShowReportTask
import ad.dsp.report.QuietStringListener
import ad.dsp.report.ReportHelper
import ad.dsp.report.VideoReportEvent
import ad.dsp.report.XmReportBuilder
import ad.dsp.report.XmUnionReportTask
import ad.material.adapter.AdMaterial
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import app.ad.ImageInfo
import app.ad.NativeAd
import app.ad.TouchInfo
import app.ad.listener.AdData2
import app.ad.request.AdData
import ad.plan.AbstractAdPlan
import ad.plan.AdItem
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.Md5FileNameGenerator
import ad.plan.AdPlan
import ad.plan.AdPollingConfig
import ad.plan.DefaultAdPlan
import ad.plan.DisabledAdPlan
import ad.plan.WeightedAdPlan
import app.ad.response.AdResponse
import app.ad.response.SplashResponse
import ad.splash.AdManager
import app.ads.report.ClickReport
import app.ads.report.FinishRequestReport
import app.ads.report.LaunchRequestReport
import app.ads.report.ReportUploadTask
import app.ads.report.ShowReport
import app.download.AppInfo
import app.download.IdleCallbackRunnable
import app.download.IdleHookRunnable
import app.download.IdleNotifyRunnable
import app.download.InstalledHookRunnable
import app.download.ProgressNotifyRunnable
import app.download.ProgressUpdateRunnable
import app.download.DownloadConfig
import app.download.DownloadFinishedRunnable
import app.download.DownloadTask
import app.download.FeedAdData
import app.download.FinishedRunnable
import app.download.IdleRunnable
import app.download.InstalledRunnable
import app.download.ProgressDispatchRunnable
import app.download.ProgressPostRunnable
import app.download.ProgressReportRunnable
import app.download.ProgressSetRunnable
import app.download.SdkCore
import app.download.StatusCheckRunnable
import app.download.TrackingReportTask
import app.download.UnionAdData
import app.download.VideoAdConfig
import app.download.core.DownloadManager
import app.download.core.DownloadRecord
import app.keeplive.state.connection.ServiceConnectionListener
import app.download.core.DownloadInfo2
import imageloader.request.StringRequest
import app.sdk.api.AppEnvironmentWrapper
import app.support.AdConfig
import app.util.MarketHelper
import com.fenvenex.xm.activity.XMLandingActivity
import dalvik.system.DexClassLoader
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import org.json.JSONArray
import org.json.JSONObject
import xm.video.playback.BidInfo
import xm.video.playback.TrackingEvents

@JvmField
var reflectedFieldA: Field? = null
@JvmField
var reflectedFieldB: Field? = null
@JvmField
var reflectedFieldC: Field? = null
@JvmField
var reflectedFieldD: Field? = null
@JvmField
var reflectedFieldE: Field? = null
@JvmField
var reflectedFieldF: Field? = null
@JvmField
var reflectedFieldG: Field? = null
@JvmField
var reflectedFieldH: Field? = null
@JvmField
var reflectedFieldI: Field? = null
@JvmField
var reflectedFieldJ: Field? = null
@JvmField
var reflectedFieldK: Field? = null
@JvmField
var reflectedFieldL: Field? = null
@JvmField
var reflectedFieldM: Field? = null
@JvmField
var reflectedFieldN: Field? = null
@JvmField
var reflectedFieldO: Field? = null
/**
 * Keyed by DownloadRecord.rawUrl. Null means not yet loaded: saveDownloadRecords and
 * trimDownloadRecords return at once while it is null, and loadDownloadRecords installs an empty
 * map before reading storage, so it stays non-null afterwards even when nothing could be read.
 */
@JvmField
var downloadRecords: MutableMap<String, DownloadRecord>? = null
/**
 * Zero means not yet measured. getScreenWidth and getScreenHeight fill this and screenHeight
 * together from one DisplayMetrics read, so whichever is called first caches both.
 */
@JvmField
var screenWidth: Int = 0
@JvmField
var screenHeight: Int = 0
@JvmField
var dexClassLoader: DexClassLoader? = null
/**
 * Must be set before getVideoCache first runs, since that function dereferences it with !! to find
 * the cache directory.
 */
@JvmField
var appContext: Context? = null
/**
 * Built on the first getVideoCache call and returned as is by every later call.
 */
@JvmField
var videoCache: HttpProxyCacheServer? = null
/**
 * Opened lazily by getNotificationPreferences and kept for the process lifetime.
 */
@JvmField
var notificationPreferences: SharedPreferences? = null

/**
 * Throws IllegalArgumentException carrying message when value is false; returns normally
 * otherwise.
 */
fun checkArgument(value: Boolean, message: String) {
    if (!value) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Copies an asset into the cache directory under the same name and returns whether a usable copy
 * exists. An existing file longer than 10 bytes counts as already copied and is not rewritten. An
 * IOException during the copy deletes the partial file and is rethrown to the outer catch, which
 * logs it and returns false.
 */
fun copyAssetToCache(assetName: String, context: Context): Boolean {
    try {
        val cacheDir: File? = context.cacheDir
        // cacheDir may be null; java.io.File then treats File(null, assetName) as a path relative
        // to the working directory.
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val file: File = File(cacheDir, assetName)
        // A missing file is created empty first. An existing file of 10 bytes or fewer falls
        // through and is overwritten, because FileOutputStream truncates it.
        if (!file.exists()) {
            if (!file.createNewFile()) {
                return false
            }
        } else if (file.length() > 10L) {
            return true
        }

        try {
            // use closes both streams even when a read or write throws, and only bytesRead bytes
            // of the 1024-byte buffer are written, so the final short chunk is not padded.
            context.assets.open(assetName).use { inputStream: InputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (true) {
                        bytesRead = inputStream.read(buffer)
                        if (bytesRead == -1) break
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
            }
        } catch (ex: IOException) {
            // Deleting the half-written file matters: a partial copy longer than 10 bytes would
            // otherwise pass the length check on the next call and be returned as valid.
            file.delete()
            throw ex
        }
        return true
    } catch (ex: IOException) {
        ex.printStackTrace()
        return false
    }
}

/**
 * Measures only while the cached height is 0 or less. Both dimensions are stored, so a later
 * getScreenWidth is answered from the cache.
 */
fun getScreenHeight(context: Context): Int {
    if (screenHeight <= 0) {
        val metrics = DisplayMetrics()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
    return screenHeight
}

/**
 * Serializes every record as a JSON object with rawUrl, totalBytes, currentBytes, path and ts, and
 * stores the whole array as one string under local_download_record, the same key and fields
 * loadDownloadRecords reads back. Any exception is swallowed, leaving the previously stored string
 * in place.
 */
fun saveDownloadRecords() {
    val records = downloadRecords ?: return
    try {
        val array = JSONArray()
        for (entry in records.entries) {
            val record = entry.value
            val json = JSONObject()
            json.put("rawUrl", record.rawUrl)
            json.put("totalBytes", record.totalBytes)
            json.put("currentBytes", record.currentBytes)
            json.put("path", record.path)
            json.put("ts", record.timestamp)
            array.put(json)
        }
        AppEnvironmentWrapper.defaultInstance.saveString(
            SdkCore.instance.getContext(),
            "local_download_record",
            array.toString()
        )
    } catch (ignored: Exception) {
    }
}

/**
 * Builds a ShowReport from the ad entity and its request context and submits it as a
 * ReportUploadTask. Returns without reporting when task is null, its request context is null, or
 * the report filter disables the slot. Past that check the context is known non-null, which the
 * later !! relies on.
 */
fun reportImpressionExposure(task: AdEntity?) {
    if (task == null) {
        return
    }
    val requestContext = task.getRequestContext()
    if (isReportDisabled(requestContext)) {
        return
    }
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getSdkShowReportUrl()
    val requestId: String? = requestContext?.deviceId
    val batchId: String? = requestContext?.mediaTag
    val appId: String? = requestContext?.appId
    val placeId: String? = requestContext?.placeId
    val adId: String? = task.getAdId()
    val title: String? = task.getTitle()
    val adSource: String? = requestContext?.adSource
    val fromQueue: Boolean = task.isFromQueue()
    val source: String? = task.getSource()
    val adStyle: Int = task.getAdStyle()
    val desc: String? = task.getDesc()
    val imageList = task.getImageList()
    val images: String?
    if (imageList != null && !imageList.isEmpty()) {
        val array = JSONArray()
        for (index in 0 until imageList.size) {
            array.put(imageList.get(index).url)
        }
        images = array.toString()
    } else {
        images = null
    }
    val iconUrl: String? = task.getIconUrl()
    val downloadUrl: String? = task.getDownloadUrl()
    val deepLink: String? = task.getDeepLink()
    val packageName: String? = task.getPackageName()
    val appName: String? = task.getAppName()
    val landingPageUrl: String? = task.getLandingPageUrl()
    val channel: String? = if (requestContext != null) requestContext.gameTypeValue else "null"
    val extraParameters: Map<String, String>? = task.getExtraParameters()
    val dialogStyle: Int
    val index: String?
    val pageNum: String?
    if (extraParameters != null) {
        pageNum = extraParameters.get("pagenum")
        index = extraParameters.get("idx")
        dialogStyle = AppEnvironmentWrapper.defaultInstance.parseIntValue(extraParameters.get("dialogstyle"))
    } else {
        pageNum = null
        index = null
        dialogStyle = 0
    }
    val pageName: String? = if (requestContext != null) requestContext.slotId else "null"
    val price: String? = task.getPrice()
    val groupId: String? = requestContext!!.sourceTag
    val requestMode: Int = requestContext.retryCount
    val priority: Int = requestContext.level
    val showTime: Long = requestContext.exposeTime
    // Cost is exposeTime minus loadTime from the same context; for example, loaded at 1000 and
    // exposed at 1600 gives 600.
    val costTime: Long = showTime - requestContext.loadTime
    val absAdvEntity: DownloadTask? = task.getAbsAdvEntity()
    // A bid price exists only for FeedAdData with bid info; any other entity type, or a missing
    // bidInfo, sends the text null.
    val bidInfo: BidInfo? = (absAdvEntity as? FeedAdData)?.bidInfo
    val bidPrice: String? = if (bidInfo != null) bidInfo.getPrice() else "null"
    val bidType: Int = requestContext.bidType
    // bidType -1 sends no flag, 2 sends 1, and any other value sends 0.
    val bidFlag: String? = if (bidType == -1) null else if (bidType == 2) "1" else "0"
    val userId: String? = requestContext.userId
    val adCount: Int = requestContext.adCount
    val sessionId: String? = requestContext.sessionId
    val styleId: Int = requestContext.adStyle
    val abTest: String? = requestContext.useSwitch
    val scene: String? = requestContext.gameType
    // Arguments are positional, so their order must match the ShowReport constructor exactly; the
    // text 0 and the number 0 are passed as fixed values in their slots.
    val showReport = ShowReport(
        reportUrl, requestId, appId, placeId, pageNum, index, adId, title, adSource, fromQueue,
        source, adStyle, desc, images, iconUrl, downloadUrl, deepLink, appName, packageName, landingPageUrl,
        dialogStyle, channel, pageName, "0", price, batchId, groupId, requestMode, priority, 0,
        showTime, costTime, bidPrice, bidFlag, userId, adCount, sessionId, styleId, abTest, scene,
    )
    val uploadTask = ReportUploadTask(showReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

/**
 * Sends a LaunchRequestReport for an outgoing request unless the context is null or its slot is
 * filtered. The !! that follows cannot throw, because a null context has already returned.
 */
fun reportAdRequest(requestContext: RequestContext?) {
    if (isReportDisabled(requestContext)) {
        return
    }
    requestContext!!
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getSdkRequestReportUrl()
    val cacheType: Int = requestContext.cacheType
    // cacheType 1 maps to 1, 2 maps to 2, and every other value, including 0, maps to 3.
    val cacheFlag: String = if (cacheType == 1) "1" else if (cacheType == 2) "2" else "3"
    val launchReport = LaunchRequestReport(
        reportUrl,
        requestContext.deviceId,
        requestContext.appId,
        requestContext.sequence,
        requestContext.placeId,
        requestContext.adSource,
        requestContext.adCount,
        requestContext.gameTypeValue,
        requestContext.slotId,
        requestContext.userId,
        requestContext.sessionId,
        requestContext.mediaTag,
        requestContext.extra,
        cacheFlag,
        requestContext.sourceTag,
        requestContext.retryCount,
        requestContext.requestTime,
        requestContext.adStyle,
        requestContext.useSwitch,
        requestContext.gameType,
    )
    val uploadTask = ReportUploadTask(launchReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

/**
 * Posts idle callbacks to the primary and backup listeners on the main thread, each only if set.
 * It sends no notifyEvent and does not check the task version.
 */
fun notifyDownloadPending(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(IdleCallbackRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(IdleHookRunnable(backup))
    }
}

/**
 * Reports event 18, which notifyEvent routes to ReportHelper.reportDownloadEvent for FeedAdData.
 * Then it posts to both listeners, unless the task is version 1.
 */
fun notifyDisplay(task: DownloadTask, state: DownloadInfo2) {
    notifyEvent(18, task)
    // Version 1 tasks still get their reports but no listener callbacks; notifyProgress,
    // notifyDownloadStarted, cacheAdEntity and notifyDownloadFailed use the same check.
    if (task.getVersion() == 1) return
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(IdleRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(ProgressReportRunnable(backup, state))
    }
}

/**
 * Same lazy measurement as getScreenHeight, sharing both cached fields, so either call primes the
 * other.
 */
fun getScreenWidth(context: Context): Int {
    if (screenWidth <= 0) {
        val metrics = DisplayMetrics()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
    return screenWidth
}

/**
 * Builds the HttpProxyCacheServer once, then reuses it. The cache lives in a video-cache folder
 * under the app cache directory, uses MD5-derived file names and is capped at 83886080 bytes (80
 * MiB). appContext must already be set, or the !! throws.
 */
fun getVideoCache(): HttpProxyCacheServer {
    val cached = videoCache
    if (cached != null) {
        return cached
    }
    val context: Context? = appContext
    AppEnvironmentWrapper.defaultInstance.getDownloadDir(context)
    val cacheDir = File(appContext!!.cacheDir, "video-cache")
    val cache = HttpProxyCacheServer.Builder(context).cacheDirectory(cacheDir)
        .fileNameGenerator(Md5FileNameGenerator()).maxCacheSize(83886080L).build()
    videoCache = cache
    return cache
}

/**
 * Which records survive depends on DownloadRecord's natural ordering, because Collections.sort
 * uses its compareTo on a snapshot list. Removal then goes through the map by rawUrl, since the
 * map itself has no order.
 */
fun trimDownloadRecords() {
    val records = downloadRecords ?: return
    val list = ArrayList<DownloadRecord>(records.size)
    for (entry in records.entries) {
        list.add(entry.value)
    }
    Collections.sort(list)

    // Keep the first 8 records after sorting and drop the rest
    for (i in list.size - 1 downTo 8) {
        val rec = list[i]
        records.remove(rec.rawUrl)
    }
}

/**
 * Reports event 10 at most once per tens bucket of percent, using task.flags to remember which
 * buckets have already fired. Every update, reported or not, is still forwarded to the listeners
 * unless the task is version 1.
 */
fun notifyProgress(task: DownloadTask, state: DownloadInfo2) {
    // Report progress once per 10% step
    val bucket: Int = state.getPercent() / 10
    val refreshedJustNow: Boolean
    val reported: BooleanArray = task.flags
    // Buckets 0 to 9 cover 0 to 99 percent; 100 percent gives bucket 10 and is never reported
    // here. For example, 37 percent gives bucket 3: the first such update sets flags[3] and
    // reports, while later updates from 30 to 39 do not. Integer division truncates toward zero,
    // so -1 to -9 also land in bucket 0. task.flags needs at least 10 entries.
    if (bucket >= 0 && bucket <= 9 && !reported[bucket]) {
        reported[bucket] = true
        refreshedJustNow = true
    } else {
        refreshedJustNow = false
    }

    if (refreshedJustNow) {
        notifyEvent(10, task)
    }

    if (task.getVersion() == 1) {
        return
    }

    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(ProgressNotifyRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(ProgressUpdateRunnable(backup, state))
    }
}

/**
 * Looks up the platform dimension status_bar_height by name and returns it in pixels.
 * getIdentifier returns 0 when the resource does not exist, which yields 0 here.
 */
fun getStatusBarHeight(context: Context): Int {
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Posts installed callbacks to both listeners with no version check. Then it reports event 7:
 * download and tracking key 1003 for FeedAdData, finish-install URLs for UnionAdData. Union ads
 * also get tracking event 27.
 */
fun notifyInstalled(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(InstalledRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(InstalledHookRunnable(backup))
    }
    notifyEvent(7, task)
    if (task is UnionAdData) {
        reportUnionEvent(AdTag("27"), task)
    }
}

/**
 * The download's etag is stored as the union ad's clickId before notifyEvent(4) runs, because that
 * call substitutes ad.clickId into the __CLICK_ID__ macro of the start-download URLs. Afterwards
 * progress goes to the listeners unless the task is version 1.
 */
fun notifyDownloadStarted(task: DownloadTask, state: DownloadInfo2) {
    if (task is UnionAdData) {
        task.clickId = state.etag
        reportUnionEvent(AdTag("24"), task)
    }
    notifyEvent(4, task)
    if (task.getVersion() == 1) {
        return
    }
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(ProgressNotifyRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(ProgressUpdateRunnable(backup, state))
    }
}

/**
 * True for a null context or when the report filter disables its slotId. Every report builder in
 * this file checks it before building anything.
 */
fun isReportDisabled(requestContext: RequestContext?): Boolean {
    if (requestContext == null) {
        return true
    }
    return AdManager.instance.reportFilter.isDisabled(requestContext.slotId)
}

/**
 * Posts idle-style callbacks to whichever listeners are set; there is no notifyEvent and no
 * version check.
 */
fun notifyDownloadCanceled(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(IdleNotifyRunnable(listener))
    }
    val backup = task.getBackupListener() ?: return
    SdkCore.instance.executeOnMainThread(IdleRunnable(backup))
}

/**
 * Runs when a download finishes. It reports event 5, records the task in the shared app info cache
 * keyed by package name and reports union event 25. Unless the task is version 1, it then notifies
 * the primary listener and starts installation, either through a configured install handler or
 * through the default installApk followed by task.start().
 */
fun cacheAdEntity(task: DownloadTask, state: DownloadInfo2) {
    notifyEvent(5, task)

    val store = SdkCore.instance.appInfoCache
    // The lock keeps items and itemList changing together, because eviction reads from one and
    // removes from the other. Any exception inside is swallowed, and the store keeps whatever
    // changes were already made.
    synchronized(store) {
        try {
            // Evict one cached entity once more than 10 are held
            if (store.items.size > 10) {
                val recent = store.itemList
                // itemList grows by appending, so index 0 is the oldest entry. With 11 items held,
                // the oldest is removed before the new task is added, giving 11 again. A task
                // whose package name is already present replaces it in items but is appended to
                // itemList again.
                val removed = recent.removeAt(0)
                store.items.remove(removed.getPackageName())
            }
            store.items.put(task.getPackageName(), task)
            store.itemList.add(task)
        } catch (ignored: Exception) {
        }
    }

    if (task is UnionAdData) {
        reportUnionEvent(AdTag("25"), task)
    }

    if (task.getVersion() == 1) {
        return
    }
    val primary = task.getListener()
    if (primary != null) {
        SdkCore.instance.executeOnMainThread(FinishedRunnable(primary))
    }
    // With an install handler, the listener is wrapped in ProgressSetRunnable and passed along
    // with the app key. Without one, the default installer is called directly and task.start()
    // follows.
    val installHandler = SdkCore.instance.installHandler
    if (installHandler != null) {
        installHandler.install(task.getAppKey(), ProgressSetRunnable(task.getListener(), state))
    } else {
        AppEnvironmentWrapper.defaultInstance.installApk(SdkCore.instance.getContext(), task.getAppKey())
        task.start()
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(DownloadFinishedRunnable(backup))
    }
}

/**
 * Reports exposure only the first time a task is marked shown: event 2 for every task type and,
 * for non-FeedAdData tasks, event 1 before it. Later calls return without reporting.
 */
fun markShown(task: DownloadTask) {
    val firstShow: Boolean
    if (task.shown) {
        firstShow = false
    } else {
        task.shown = true
        firstShow = true
    }
    if (!firstShow) {
        return
    }
    if (task !is FeedAdData) {
        notifyEvent(1, task)
    }
    notifyEvent(2, task)
}

fun getSimpleClassName(instance: Any): String {
    return instance.javaClass.simpleName
}

/**
 * Translates the place id to its server-side id through adConfig and returns that id's count from
 * the polling config, or 0 when no count exists.
 */
fun getPlaceConfigValue(placeId: String?): Int {
    val lookupKey = AdManager.instance.adConfig.getServerPlaceId(placeId)
    return AdPollingConfig.getInstance().placeCounts.get(lookupKey) ?: 0
}

/**
 * Hex form of the identity hash, independent of any overridden hashCode; for example, 255 becomes
 * ff.
 */
fun identityHashHex(instance: Any): String {
    return Integer.toHexString(System.identityHashCode(instance))
}

/**
 * Opened once from the application context with mode 0 (private) and cached. Any context passed in
 * later calls is ignored.
 */
fun getNotificationPreferences(context: Context): SharedPreferences {
    if (notificationPreferences == null) {
        notificationPreferences = context.applicationContext.getSharedPreferences("moke_notification_sp", 0)
    }
    return notificationPreferences!!
}

/**
 * Copies display fields from a NativeAd's download task into an AdMaterial. The cast to AdData
 * throws for any other NativeAd type; the catch then returns the AdMaterial with only the fields
 * set before the failure.
 */
fun buildAdInfo(ad: NativeAd): AdData2 {
    val data = AdMaterial()
    try {
        val entity = (ad as AdData).downloadTask
        // adStyle 11 maps to adType 2 and every other style to 1. parseSplashResponse assigns
        // adStyle 11 to union ads that carry a video URL.
        data.adType = if (entity.adStyle == 11) 2 else 1
        data.title = entity.getTitle()
        data.desc = entity.getDescription()

        val imageList = ad.getImageList()
        if (imageList != null && !imageList.isEmpty()) {
            val arr = JSONArray()
            for (info in imageList) {
                arr.put(info.url)
            }
            data.coverUrl = arr.toString()
        }

        data.iconUrl = entity.getIconUrl()
        data.landingUrl = entity.getLandingPage()
        data.appName = entity.getFileName()
        // The download URL is filled only for download-type entities; others get null.
        data.downloadUrl = if (entity.isDownload()) entity.getUrl() else null
        data.extra = entity.source
        data.packageName = entity.getPackageName()
    } catch (ignored: Exception) {
    }
    return data
}

/**
 * Builds an AdPlan for a place from the polling config JSON. The place's logicType 1 selects
 * WeightedAdPlan, anything else DefaultAdPlan, and each entry of its plan array becomes an AdItem.
 * Any exception, including a missing plan array or non-numeric numbers or weights, makes the whole
 * call return null, so resolveAdPlan falls back.
 */
fun loadAdPlan(placeId: String?, adType: Int): AdPlan? {
    try {
        val adConfig = AdManager.instance.adConfig ?: return null
        // The config is keyed by the server-side place id, not the caller's id; an empty mapping
        // means there is no plan.
        val placeIdKey: String? = adConfig.getServerPlaceId(placeId)
        if (TextUtils.isEmpty(placeIdKey)) {
            return null
        }
        val pollingConfig = AdPollingConfig.getInstance()
        val json: JSONObject = pollingConfig.config ?: return null
        // did is read once from the config root and copied into every item.
        val did: String = json.optString("did")
        val placeJson: JSONObject = json.optJSONObject(placeIdKey) ?: return null
        val plan: AbstractAdPlan = if (placeJson.optInt("logicType") == 1) {
            WeightedAdPlan()
        } else {
            DefaultAdPlan()
        }
        plan.version = pollingConfig.version
        plan.enabled = placeJson.optBoolean("onoff")
        val pid: String = placeJson.optString("pid")
        AppEnvironmentWrapper.defaultInstance.parseIntValue(placeJson.optString("interval"))
        plan.timeOffset = AppEnvironmentWrapper.defaultInstance.parseLong(placeJson.optString("ot"), 0L)
        plan.coinRange = placeJson.optString("coinrange")
        plan.requestCount = placeJson.optInt("numOfReq", 1)
        val planList: JSONArray = placeJson.optJSONArray("plan")!!
        val listSize: Int = planList.length()
        for (i in 0 until listSize) {
            val itemJson: JSONObject = planList.getJSONObject(i)
            val adTypeName: String = itemJson.optString("adtype")
            val serverType: Int = adConfig.getSourceType(adTypeName)
            // Ad types that adConfig does not recognise (source type -1) are skipped rather than
            // failing the whole plan.
            if (serverType == -1) {
                continue
            }
            // style depends on the requested adType and on whether the item's adtype is o. For
            // example, adType 1 gives 2 for o and 1 otherwise; adType 2 or 5 gives 1 for o and 0
            // otherwise; adType 6 always gives 3; adType 3 and all others give 0.
            val style: Int = when (adType) {
                3 -> 0
                2 -> if ("o" == adTypeName) 1 else 0
                1 -> if ("o" == adTypeName) 2 else 1
                6 -> {
                    "K" == adTypeName
                    3
                }
                5 -> if ("o" == adTypeName) 1 else 0
                else -> 0
            }
            val adNode = AdItem(serverType, adType, style)
            adNode.appId = itemJson.optString("appid")
            adNode.adSource = itemJson.optString("tagid")
            val level: Int = itemJson.optInt("level")
            // Server level 3 becomes item level 4, levels 1 and 2 pass through unchanged, and any
            // other value leaves the AdItem default.
            if (level == 1) {
                adNode.level = 1
            } else if (level == 2) {
                adNode.level = 2
            } else if (level == 3) {
                adNode.level = 4
            }
            adNode.groupId = itemJson.optString("group")
            // toInt throws on an empty or non-numeric string, which aborts the whole plan through
            // the outer catch.
            adNode.count = itemJson.optString("numbers").toInt()
            adNode.weight = itemJson.optString("weights").toInt()
            val versionProvider = AdManager.instance.sdkVersionProvider
            // The server type picks an SDK type string that is both stored on the item and used to
            // look up its plugin version; unmatched types get hdbottom.
            val sdkTypeName: String = when (serverType) {
                1 -> "hezan"
                4 -> "unionapi"
                2 -> "toutiaosdk"
                3 -> "gdtsdk"
                6 -> "kuaishousdk"
                7 -> "juhesdk"
                8 -> "baidusdk"
                9 -> "cbxsdk"
                else -> "hdbottom"
            }
            adNode.sdkType = sdkTypeName
            adNode.adPluginVer = versionProvider.getVersion(sdkTypeName)
            adNode.did = did
            adNode.platform = pid
            val content: JSONObject? = itemJson.optJSONObject("content")
            if (content != null) {
                adNode.backgroundColor = content.optString("ov")
                adNode.buttonColor = content.optString("oe")
                adNode.buttonSide = content.optInt("on")
                adNode.buttonRadius = content.optInt("oj")
            }
            // A negative weight puts the item in hiddenItems instead of items, so weight -1 keeps
            // the item but leaves it out of the regular list.
            if (adNode.weight < 0) {
                plan.hiddenItems.add(adNode)
            } else {
                plan.items.add(adNode)
            }
        }
        plan.videoMaxShow = json.optInt("video_max")
        return plan
    } catch (ignored: Exception) {
        return null
    }
}

/**
 * Returns current unchanged while its version matches the polling config's version, so plans are
 * rebuilt only after a config update. Otherwise it reloads. If loading yields null, it asks the
 * plan provider, or returns a DisabledAdPlan when no provider is set; the provider's result may
 * itself be null.
 */
fun resolveAdPlan(placeId: String?, adType: Int, current: AdPlan?): AdPlan? {
    var plan: AdPlan?

    if (current != null) {
        if (AdPollingConfig.getInstance().version == current.getVersion()) {
            return current
        }
        plan = loadAdPlan(placeId, adType)
    } else {
        plan = loadAdPlan(placeId, adType)
    }

    if (plan == null) {
        val provider = AdManager.instance.planProvider
        plan = if (provider == null) DisabledAdPlan() else provider.getPlan(placeId, adType)
    }
    return plan
}

/**
 * Parses a feed response into FeedAdData objects. Malformed root JSON throws to the caller. Errors
 * inside one ad are swallowed, and that ad is still added with the fields parsed before the
 * failure.
 */
@Throws(Exception::class)
fun parseAdResponse(jsonString: String): AdResponse {
    val response: AdResponse = AdResponse()
    val root: JSONObject = JSONObject(jsonString)
    if (root.has("passback")) {
        response.passback = root.optString("passback")
    }
    if (root.has("data")) {
        val dataArray = root.optJSONArray("data")
        val size: Int = dataArray.length()
        val list: ArrayList<FeedAdData> = ArrayList<FeedAdData>(size)
        for (i in 0 until size) {
            val obj = dataArray.optJSONObject(i)
            val ad: FeedAdData = FeedAdData()
            try {
                ad.fetchTime = System.currentTimeMillis()
                obj.toString()
                ad.advId = obj.optString("adv_id")
                ad.requestId = obj.optString("requestid")
                ad.adStyle = obj.optInt("adstyle")
                // Image parsing has its own try, so a bad image entry leaves images partly filled
                // without losing the rest of the ad.
                try {
                    val array = obj.optJSONArray("imagesinfo")
                    if (array != null && array.length() > 0) {
                        ad.images = ArrayList()
                        for (k in 0 until array.length()) {
                            val info: ImageInfo = ImageInfo.fromJson(array.optJSONObject(k))
                            ad.images.add(info)
                        }
                    }
                } catch (ignored: Exception) {
                }
                ad.source = obj.optString("source")
                ad.title = obj.optString("title")
                ad.description = obj.optString("description")
                ad.landingPageUrl = obj.optString("landpageurl")
                ad.downloadInfo = DownloadConfig.parse(obj.optJSONObject("downloadinfo"))
                ad.videoInfo = VideoAdConfig.parse(obj.optJSONObject("videoinfo"))
                ad.deepLink = obj.optString("deeplink")
                ad.ocpaCallback = obj.optString("ocpacallback")
                ad.cornerMark = obj.optString("cornermark")
                ad.showTime = obj.optInt("showtime")
                ad.showReports = FeedAdData.parseStringList(obj.optJSONArray("showrep"))
                ad.clickReports = FeedAdData.parseStringList(obj.optJSONArray("clickrep"))
                ad.deepLinkReports = FeedAdData.parseStringList(obj.optJSONArray("dptrackingrep"))
                ad.cacheTime = obj.optInt("cachetime")
                val flag: Int = obj.optInt("isdownopt")
                // Only isdownopt 1 enables download optimization; an absent key reads as 0 and
                // leaves it off.
                ad.downloadOptimized = flag == 1
                val optJson: JSONObject? = obj.optJSONObject("downoptinfo")
                // When downoptinfo is present, it yields an AppInfo with delay seconds, network
                // and os; otherwise downloadOptInfo is null.
                val optInfo: AppInfo?
                if (optJson != null) {
                    optInfo = AppInfo()
                    optInfo.delaySeconds = optJson.optInt("seconds")
                    optInfo.network = optJson.optString("network")
                    optInfo.os = optJson.optString("os")
                    optJson.optInt("cachetime")
                } else {
                    optInfo = null
                }
                ad.downloadOptInfo = optInfo
                ad.webCallbackParams = obj.optString("web_callback_params")
                ad.webCallbackUrl = obj.optString("web_callback_url")
                ad.loadReports = FeedAdData.parseStringList(obj.optJSONArray("loadrep"))
                ad.unexposedReports = FeedAdData.parseStringList(obj.optJSONArray("unexposedrep"))
                ad.parseTrackingEvents(obj.optJSONObject("tracking_event"))
                ad.priceTag = obj.optString("pricetag")
            } catch (ignored: Exception) {
            }
            // uniqueId is requestId followed by the array index, so requestid abc at index 2 gives
            // abc2; this keeps ads from one request distinct.
            ad.uniqueId = "${ad.requestId}$i"
            list.add(ad)
        }
        response.ads = list
    }
    if (root.has("msg")) {
        response.message = root.optString("msg")
    }
    if (root.has("code")) {
        response.code = root.optInt("code")
    }
    return response
}

/**
 * Parses a splash or union response into UnionAdData, trying a primary key and then a fallback:
 * topic then title, desc then summary, video_link then videourl, adtracking then videoadtracking.
 * Per-ad errors are swallowed, and the partly filled ad is still added.
 */
@Throws(Exception::class)
fun parseSplashResponse(jsonString: String): SplashResponse {
    val response: SplashResponse = SplashResponse()
    val root: JSONObject = JSONObject(jsonString)
    if (root.has("callback_params")) {
        response.callbackParams = root.optString("callback_params")
    }
    if (root.has("data")) {
        val dataArray = root.optJSONArray("data")
        val size: Int = dataArray.length()
        val ads: ArrayList<UnionAdData> = ArrayList<UnionAdData>(size)
        for (i in 0 until size) {
            val adJson = dataArray.optJSONObject(i)
            val ad: UnionAdData = UnionAdData()
            try {
                ad.fetchTime = System.currentTimeMillis()
                adJson.toString()
                adJson.optString("adv_id")
                ad.title = adJson.optString("topic")
                if (TextUtils.isEmpty(ad.title)) {
                    ad.title = adJson.optString("title")
                }
                ad.description = adJson.optString("desc")
                if (TextUtils.isEmpty(ad.description)) {
                    ad.description = adJson.optString("summary")
                }
                // isdownload 1 sets direct download and 2 sets market download; any other value
                // leaves both false. handleAdClick opens the store page when marketDownload is set
                // on a download ad.
                val downloadTag: String? = adJson.optString("isdownload")
                ad.directDownload = "1" == downloadTag
                ad.marketDownload = "2" == downloadTag
                adJson.optString("cachetime")
                ad.showReports = UnionAdData.parseUrls(adJson.optJSONArray("showrep"))
                UnionAdData.parseUrls(adJson.optJSONArray("inviewrep"))
                ad.clickReports = UnionAdData.parseUrls(adJson.optJSONArray("clickrep"))
                UnionAdData.parseUrls(adJson.optJSONArray("downloadrep"))
                ad.startDownloadReports = UnionAdData.parseUrls(adJson.optJSONArray("startdownloadrep"))
                ad.finishDownloadReports = UnionAdData.parseUrls(adJson.optJSONArray("finishdownloadrep"))
                ad.startInstallReports = UnionAdData.parseUrls(adJson.optJSONArray("startinstallrep"))
                ad.finishInstallReports = UnionAdData.parseUrls(adJson.optJSONArray("finishinstallrep"))
                ad.activeReports = UnionAdData.parseUrls(adJson.optJSONArray("activerep"))
                UnionAdData.parseUrls(adJson.optJSONArray("dptrackingrep"))
                ad.videoUrl = adJson.optString("video_link")
                if (TextUtils.isEmpty(ad.videoUrl)) {
                    ad.videoUrl = adJson.optString("videourl")
                }
                ad.packageName = adJson.optString("packagename")
                ad.downloadUrl = adJson.optString("downloadurl")
                ad.url = adJson.optString("url")
                TextUtils.isEmpty(ad.url)
                "1" == adJson.optString("isdsp")
                ad.commentCount = adJson.optInt("comment_count")
                adJson.optLong("realendtime")
                ad.parseImages(adJson)
                // Any non-empty video URL forces adStyle 11, which buildAdInfo maps to adType 2;
                // otherwise the current adStyle is kept.
                ad.adStyle = if (TextUtils.isEmpty(ad.videoUrl)) ad.adStyle else 11
                ad.rating = adJson.optString("rating")
                ad.iconUrl = adJson.optString("iconurl")
                ad.advId = adJson.optString("adv_id")
                adJson.optString("slotidval")
                // isclientreport 1 turns on clientReport, which notifyEvent passes to the union
                // report builder for every event type except 1.
                ad.clientReport = "1" == adJson.optString("isclientreport")
                ad.reportUrl = adJson.optString("reporturl")
                var trackingJson: JSONObject? = adJson.optJSONObject("adtracking")
                if (trackingJson == null) {
                    trackingJson = adJson.optJSONObject("videoadtracking")
                }
                ad.trackingEvents = UnionAdData.parseTracking(trackingJson)
                ad.extraTracking = UnionAdData.parseExtraTracking(adJson)
                "1" == adJson.optString("isadv")
                adJson.optInt("isshowadvlabel")
                ad.template = adJson.optString("template")
                ad.forceClose = adJson.optString("isfclose")
                adJson.optString("requestid")
                adJson.optString("callbackurl")
                adJson.optString("advid_real")
                ad.cornerMark = adJson.optString("cornermark")
                ad.deepLink = adJson.optString("deeplink")
                ad.silentInstall = "1" == adJson.optString("silentInstall")
                UnionAdData.parseTracking(adJson.optJSONObject("monitor"))
            } catch (ignored: Exception) {
            }
            ads.add(ad)
        }
        response.ads = ads
    }
    return response
}

/**
 * Returns the trimmed first line of /proc/self/cmdline. Any failure, including an empty file where
 * readLine yields null, is logged and gives null.
 */
fun getCurrentProcessName(): String? {
    return try {
        BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine().trim() }
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * Runs code and returns the monotonic elapsed time as fractional milliseconds, so 1500
 * microseconds gives 1.5. An exception from code propagates and no time is returned.
 */
@OptIn(ExperimentalTime::class)
fun measureTimeMillis(code: () -> Unit): Double {
    val mark = TimeSource.Monotonic.markNow()
    code.invoke()
    return mark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

/**
 * Appends a newline after every line, so non-empty input always ends with a newline and CR LF line
 * endings come back as LF.
 */
@Throws(IOException::class)
fun readAll(reader: BufferedReader): String {
    val builder = StringBuilder()
    var line: String? = reader.readLine()
    while (line != null) {
        builder.append(line)
        builder.append("\n")
        line = reader.readLine()
    }
    return builder.toString()
}

/**
 * Reads an Android system property by reflection on android.os.SystemProperties.get(key, default).
 * Any reflection failure leaves the value null. The result falls back to defaultValue and then to
 * an empty string, so it never returns null.
 */
fun getSystemProperty(key: String?, defaultValue: String?): String {
    var value: String? = null
    try {
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        value = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
            .invoke(systemPropertiesClass, key, defaultValue) as String?
    } catch (ignored: Exception) {
    }
    return value ?: defaultValue ?: ""
}

/**
 * Searches declared fields, private ones included, from target's class up through its
 * superclasses, stopping before Object. A subclass field therefore shadows a same-named superclass
 * field. Returns null when nothing matches; accessibility is left unchanged.
 */
fun findField(target: Any, name: String): Field? {
    try {
        var clazz: Class<*> = target.javaClass
        while (clazz != Any::class.java) {
            try {
                return clazz.getDeclaredField(name)
            } catch (ignored: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
    } catch (ignored: Exception) {
    }
    return null
}

/**
 * Loads persisted records once per process. The map is installed before reading, so an absent or
 * corrupt stored string leaves an empty map, and later calls do not retry. Entries with an empty
 * rawUrl are skipped, a repeated rawUrl keeps the later entry, and a parse error keeps the entries
 * read before it.
 */
fun loadDownloadRecords() {
    if (downloadRecords != null) {
        return
    }
    val records = HashMap<String, DownloadRecord>()
    downloadRecords = records
    val json: String = AppEnvironmentWrapper.defaultInstance.getStringRes(
        SdkCore.instance.getContext(),
        "local_download_record",
        null
    ) ?: return
    try {
        val array: JSONArray = JSONArray(json)
        val len: Int = array.length()
        for (i in 0 until len) {
            val obj = array.optJSONObject(i)
            val key: String? = obj.optString("rawUrl")
            if (!TextUtils.isEmpty(key)) {
                val rec: DownloadRecord = DownloadRecord()
                rec.rawUrl = key
                rec.totalBytes = obj.optLong("totalBytes")
                rec.currentBytes = obj.optLong("currentBytes")
                rec.path = obj.optString("path")
                rec.timestamp = obj.optLong("ts")
                records.put(key!!, rec)
            }
        }
    } catch (ignored: Exception) {
    }
}

/**
 * Central event router. For FeedAdData, numeric types map to DSP show, click, load and deep-link
 * report tasks, to ReportHelper download or install reports, and to tracking keys such as 1000 to
 * 1003 for types 4 to 7. Type 1 and unlisted types do nothing there. Every other entity is cast to
 * UnionAdData, its URLs are macro-filled and one XmUnionReportTask is submitted, even for types
 * outside 1 to 8.
 */
fun notifyEvent(type: Int, entity: DownloadTask?) {
    if (entity == null) {
        return
    }
    if (entity is FeedAdData) {
        val ad: FeedAdData = entity
        if (type != 1) {
            when (type) {
                2 -> {
                    // isFirstReport is queried per event type and its answer travels with the
                    // task. The touch size falls back to 0 by 0 when no touch was recorded.
                    val firstReport = ReportHelper.isFirstReport(2, ad)
                    val reportDirectly = ad.reportDirectly
                    val touchInfo: TouchInfo? = ad.touchInfo
                    val width = if (touchInfo == null) 0 else touchInfo.width
                    val height = if (touchInfo == null) 0 else touchInfo.height
                    val showTask = DspShowReportTask(ad.showReports, width, height, firstReport, reportDirectly)
                    AppEnvironmentWrapper.defaultInstance.submitTask(showTask)
                }
                3 -> {
                    val firstReport = ReportHelper.isFirstReport(3, ad)
                    val reportDirectly = ad.reportDirectly
                    val touchInfo: TouchInfo? = ad.touchInfo
                    val width = if (touchInfo == null) 0 else touchInfo.width
                    val height = if (touchInfo == null) 0 else touchInfo.height
                    val downX = if (touchInfo == null) 0 else touchInfo.downX
                    val downY = if (touchInfo == null) 0 else touchInfo.downY
                    val clickTask = DspClickReportTask(
                        ad.clickReports, width, height, downX, downY, firstReport, reportDirectly, ad.clickType
                    )
                    AppEnvironmentWrapper.defaultInstance.submitTask(clickTask)
                }
                4 -> {
                    ReportHelper.reportDownloadEvent(type, ad)
                    reportTrackingEvent("1000", ad)
                }
                5 -> {
                    ReportHelper.reportDownloadEvent(type, ad)
                    reportTrackingEvent("1001", ad)
                }
                6 -> {
                    ReportHelper.reportDownloadEvent(type, ad)
                    reportTrackingEvent("1002", ad)
                }
                7 -> {
                    ReportHelper.reportDownloadEvent(type, ad)
                    reportTrackingEvent("1003", ad)
                }
                8 -> ReportHelper.reportDownloadEvent(type, ad)
                9 -> {
                    val deepLinkTask = DspDeeplinkReportTask(ad.deepLinkReports)
                    AppEnvironmentWrapper.defaultInstance.submitTask(deepLinkTask)
                    reportTrackingEvent("2000", ad)
                }
                22 -> reportTrackingEvent("2001", ad)
                23 -> reportTrackingEvent("2002", ad)
                24 -> reportTrackingEvent("2003", ad)
                10 -> ReportHelper.reportDownloadEvent(type, ad)
                11 -> ReportHelper.reportDownloadEvent(type, ad)
                12 -> {
                    ReportHelper.reportInstallEvent(type, ad)
                    reportTrackingEvent("3001", ad)
                }
                13 -> ReportHelper.reportInstallEvent(type, ad)
                14 -> {
                    ReportHelper.reportInstallEvent(type, ad)
                    reportTrackingEvent("3004", ad)
                }
                15 -> ReportHelper.reportInstallEvent(type, ad)
                16 -> {
                    ReportHelper.reportInstallEvent(type, ad)
                    reportTrackingEvent("3003", ad)
                }
                17 -> ReportHelper.reportInstallEvent(type, ad)
                19 -> {
                    ReportHelper.reportInstallEvent(type, ad)
                    reportTrackingEvent("3002", ad)
                }
                20 -> ReportHelper.reportInstallEvent(type, ad)
                18 -> ReportHelper.reportDownloadEvent(type, ad)
                21 -> {
                    val firstReport = ReportHelper.isFirstReport(21, ad)
                    val reportDirectly = ad.reportDirectly
                    val touchInfo: TouchInfo? = ad.touchInfo
                    val width = if (touchInfo == null) 0 else touchInfo.width
                    val height = if (touchInfo == null) 0 else touchInfo.height
                    val loadTask = DspLoadReportTask(ad.loadReports, width, height, firstReport, reportDirectly)
                    AppEnvironmentWrapper.defaultInstance.submitTask(loadTask)
                }
            }
        }
    } else {
        // The cast throws ClassCastException for a DownloadTask that is neither FeedAdData nor
        // UnionAdData.
        val ad = entity as UnionAdData
        val reportUrls = arrayOf(ad.reportUrl)
        val trackingUrls: Array<String>? = when (type) {
            1 -> ad.getShowUrls()
            2 -> ad.getShowUrls()
            3 -> {
                // Click URLs get the local time in the pattern yyyyMMddHHmmssSSS, with millisecond
                // precision.
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
                UnionAdData.replaceMacro(ad.clickReports, "time_stamp", timeStamp)
            }
            // {dev_time} is whole seconds since the epoch, so 5000 ms becomes 5. __CLICK_ID__ then
            // takes the etag stored by notifyDownloadStarted.
            4 -> UnionAdData.replaceMacro(
                UnionAdData.replaceMacro(
                    ad.startDownloadReports,
                    "{dev_time}",
                    (System.currentTimeMillis() / 1000L).toString()
                ),
                "__CLICK_ID__",
                ad.clickId
            )
            5 -> UnionAdData.replaceMacro(
                UnionAdData.replaceMacro(
                    ad.finishDownloadReports,
                    "{dev_time}",
                    (System.currentTimeMillis() / 1000L).toString()
                ),
                "__CLICK_ID__",
                ad.clickId
            )
            // For types 6 and 8, copyOf keeps the in-place macro writes below from changing the
            // ad's stored arrays.
            6 -> ad.startInstallReports?.copyOf()
            7 -> UnionAdData.replaceMacro(
                UnionAdData.replaceMacro(
                    UnionAdData.replaceMacro(
                        ad.finishInstallReports,
                        "{dev_time}",
                        (System.currentTimeMillis() / 1000L).toString()
                    ),
                    "{packageName}",
                    ad.packageName
                ),
                "__CLICK_ID__",
                ad.clickId
            )
            8 -> ad.activeReports?.copyOf()
            else -> null
        }
        val userAgent = (AppEnvironmentWrapper.defaultInstance.getExtras() as AdConfig).getUserAgent()
        val advId = ad.advId
        val url = ad.url
        // Type 1 is never sent as client-side, even when the ad has clientReport set.
        val clientReport = 1 != type && ad.clientReport
        // Local event types are renumbered for the report: 2 becomes 1, 5 becomes 4, 7 becomes 5,
        // 6 stays 6, 1 becomes 99, and unknown types become 0.
        val reportType = when (type) {
            1 -> 99
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 6
            7 -> 5
            8 -> 7
            else -> 0
        }
        val downloadFlag = if (ad.isDownload()) "1" else "0"
        val materialInfo = ad.materialInfo
        val materialType: String? = if (materialInfo == null) null else materialInfo.getType()
        val materialId: String? = if (materialInfo == null) null else materialInfo.getId()
        val touchInfo: TouchInfo? = ad.touchInfo
        // Macros are filled only when a touch record exists; without one, the URLs go out with
        // their placeholders untouched.
        if (trackingUrls != null && trackingUrls.size > 0 && touchInfo != null) {
            for (index in trackingUrls.indices) {
                var trackingUrl = trackingUrls[index]
                val width = touchInfo.width
                val height = touchInfo.height
                val downX = touchInfo.downX
                val downY = touchInfo.downY
                val upX = touchInfo.upX
                val upY = touchInfo.upY
                if (!TextUtils.isEmpty(trackingUrl)) {
                    // A touch whose six values sum to more than 0 is used as recorded. An all-zero
                    // touch reports sizes 0 and coordinates -999; for example, width 0 and no tap
                    // give __DOWN_X__ -999.
                    if (width + height + downX + downY + upX + upY > 0) {
                        trackingUrl = trackingUrl.replace("__REQ_WIDTH__", width.toString())
                            .replace("__REQ_HEIGHT__", height.toString())
                            .replace("__WIDTH__", width.toString()).replace("__HEIGHT__", height.toString())
                            .replace("__DOWN_X__", downX.toString()).replace("__DOWN_Y__", downY.toString())
                            .replace("__UP_X__", upX.toString()).replace("__UP_Y__", upY.toString())
                    } else {
                        trackingUrl = trackingUrl.replace("__REQ_WIDTH__", "0").replace("__REQ_HEIGHT__", "0")
                            .replace("__WIDTH__", "0").replace("__HEIGHT__", "0").replace("__DOWN_X__", "-999")
                            .replace("__DOWN_Y__", "-999").replace("__UP_X__", "-999")
                            .replace("__UP_Y__", "-999")
                    }
                }
                trackingUrls[index] = trackingUrl
            }
        }
        // Builder arguments are positional. materialId fills two slots, and the remaining literals
        // are fixed values sent with every union report.
        val builder = XmReportBuilder(
            reportUrls, trackingUrls, userAgent, advId, "null", "null", url, 1, clientReport, reportType, 1,
            "3.0.4", "0", downloadFlag, "1", materialId, "0", materialType, materialId,
        )
        val unionTask = XmUnionReportTask(builder)
        AppEnvironmentWrapper.defaultInstance.submitTask(unionTask)
    }
}

/**
 * Opens XMLandingActivity and hands the entity over through its static adEntity field.
 * FLAG_ACTIVITY_NEW_TASK is added because starting an activity from a non-Activity context
 * requires it. The field is set only after startActivity returns, and not at all if it throws.
 */
fun startLandingActivity(context: Context, entity: DownloadTask?) {
    try {
        val intent = Intent(context, XMLandingActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        XMLandingActivity.adEntity = entity
    } catch (ignored: Exception) {
    }
}

/**
 * Tries startService. If that throws, the failure is logged and the same intent is bound with
 * flags 0 and a ServiceConnectionListener instead.
 */
fun startServiceSafely(context: Context, serviceClass: Class<*>) {
    val intent = Intent(context, serviceClass)
    try {
        context.startService(intent)
    } catch (ex: Exception) {
        ex.printStackTrace()
        context.bindService(intent, ServiceConnectionListener(), 0)
    }
}

/**
 * Click counterpart of reportImpressionExposure. It adds the click count, down coordinates, cache
 * flag, bid timing and time since exposure to a ClickReport, with the same early returns for a
 * null task, null context or filtered slot.
 */
fun reportAdClick(task: AdEntity?) {
    if (task == null) {
        return
    }
    val requestContext = task.getRequestContext()
    if (isReportDisabled(requestContext)) {
        return
    }
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getSdkClickReportUrl()
    val requestId: String? = requestContext?.deviceId
    val batchId: String? = requestContext?.mediaTag
    val appId: String? = requestContext?.appId
    val placeId: String? = requestContext?.placeId
    val adId: String? = task.getAdId()
    val title: String? = task.getTitle()
    // The increment comes before the read, so the reported count includes this click.
    task.increaseClickCount()
    val clickCount: Int = task.getClickCount()
    val adSource: String? = requestContext?.adSource
    val fromQueue: Boolean = task.isFromQueue()
    val source: String? = task.getSource()
    val adStyle: Int = task.getAdStyle()
    val desc: String? = task.getDesc()
    val imageList = task.getImageList()
    val images: String?
    if (imageList != null && !imageList.isEmpty()) {
        val array = JSONArray()
        for (index in 0 until imageList.size) {
            array.put(imageList.get(index).url)
        }
        images = array.toString()
    } else {
        images = null
    }
    val iconUrl: String? = task.getIconUrl()
    val downloadUrl: String? = task.getDownloadUrl()
    val deepLink: String? = task.getDeepLink()
    val packageName: String? = task.getPackageName()
    val appName: String? = task.getAppName()
    val landingPageUrl: String? = task.getLandingPageUrl()
    val channel: String? = if (requestContext != null) requestContext.gameTypeValue else "null"
    val extraParameters: Map<String, String>? = task.getExtraParameters()
    val index: String?
    val pageNum: String?
    val dialogStyle: Int
    if (extraParameters != null) {
        pageNum = extraParameters.get("pagenum")
        index = extraParameters.get("idx")
        dialogStyle = AppEnvironmentWrapper.defaultInstance.parseIntValue(extraParameters.get("dialogstyle"))
    } else {
        pageNum = null
        index = null
        dialogStyle = 0
    }
    val pageName: String? = if (requestContext != null) requestContext.slotId else "null"
    val price: String? = task.getPrice()
    val clickInfo: TouchInfo = task.getXMClickInfo()
    val downX: Int = clickInfo.downX
    val downY: Int = clickInfo.downY
    val groupId: String? = requestContext!!.sourceTag
    val cacheType: Int = requestContext.cacheType
    val cacheFlag: String = if (cacheType == 1) "1" else if (cacheType == 2) "2" else "3"
    val requestMode: Int = requestContext.retryCount
    val absAdvEntity: DownloadTask? = task.getAbsAdvEntity()
    val bidInfo: BidInfo?
    val bidPrice: String?
    if (absAdvEntity is FeedAdData) {
        bidInfo = absAdvEntity.bidInfo
        bidPrice = if (bidInfo != null) bidInfo.getPrice() else "null"
    } else {
        bidPrice = "null"
        bidInfo = null
    }
    val bidTime: String?
    val bidDuration: String?
    if (bidInfo != null) {
        // Bid time and bid duration are sent only when a FeedAdData has bid info; otherwise both
        // are null.
        bidTime = AppEnvironmentWrapper.defaultInstance.formatTime(bidInfo.bidTimestamp)
        bidDuration = bidInfo.bidDuration.toString()
    } else {
        bidTime = null
        bidDuration = null
    }
    val bidType: Int = requestContext.bidType
    val bidFlag: String? = if (bidType == -1) null else if (bidType == 2) "1" else "0"
    val currentTimeMillis = System.currentTimeMillis()
    // elapsed is now minus exposeTime and fills two adjacent slots. showDuration repeats it as
    // text only when retryCount is 2; for example, exposure 400 before the click gives 400.
    val elapsed = currentTimeMillis - requestContext.exposeTime
    val showDuration: String? = if (requestMode == 2) elapsed.toString() else null
    val userId: String? = requestContext.userId
    val sessionId: String? = requestContext.sessionId
    val styleId: Int = requestContext.adStyle
    val abTest: String? = requestContext.useSwitch
    val scene: String? = requestContext.gameType
    val clickArea: Int = requestContext.clickArea
    val clickReport = ClickReport(
        reportUrl, requestId, appId, placeId, pageNum, index, adId, title, clickCount, adSource,
        fromQueue, source, adStyle, desc, images, iconUrl, downloadUrl, deepLink, appName, packageName,
        landingPageUrl, dialogStyle, channel, pageName, price, batchId, cacheFlag, groupId, requestMode, bidPrice,
        bidFlag, currentTimeMillis, elapsed, elapsed, downX, downY, showDuration, userId, sessionId, bidTime,
        bidDuration, styleId, abTest, scene, clickArea,
    )
    val uploadTask = ReportUploadTask(clickReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

/**
 * Reads a JVM system property as a Long. An absent or unreadable property returns defaultValue
 * without range checking. A non-numeric value, or one outside minValue..maxValue, throws
 * IllegalStateException; for example, 70 with range 1..64 throws, while 32 returns 32.
 */
fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value = getSystemPropertyValue(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
    if (minValue > parsed || maxValue < parsed) {
        throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * Sends a FinishRequestReport when a response arrives. costTime is loadTime minus requestTime, so
 * a request at 1000 loaded at 1250 gives 250.
 */
fun reportAdResponse(requestContext: RequestContext?) {
    if (isReportDisabled(requestContext)) {
        return
    }
    requestContext!!
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getSdkReturnReportUrl()
    val requestTime: Long = requestContext.requestTime
    val responseTime: Long = requestContext.loadTime
    val costTime: Long = responseTime - requestTime
    val finishReport = FinishRequestReport(
        reportUrl,
        requestContext.deviceId,
        requestContext.appId,
        requestContext.sequence,
        requestContext.placeId,
        requestContext.priceLevel,
        costTime,
        requestContext.adSource,
        requestTime,
        requestContext.minPrice,
        requestContext.bidToken,
        requestContext.gameTypeValue,
        requestContext.slotId,
        requestContext.userId,
        requestContext.sessionId,
        requestContext.sdkVersion,
        requestContext.mediaTag,
        responseTime,
        requestContext.extraD,
        requestContext.adCount,
        requestContext.adStyle,
        requestContext.useSwitch,
        requestContext.gameType,
    )
    val uploadTask = ReportUploadTask(finishReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

/**
 * System.getProperty throws SecurityException when a security manager denies access; that case
 * reads as absent.
 */
fun getSystemPropertyValue(key: String): String? {
    return try {
        System.getProperty(key)
    } catch (ignored: SecurityException) {
        null
    }
}

/**
 * Posts onDownloading to both listeners. The progress is read when each runnable runs on the main
 * thread, not when this function is called.
 */
fun notifyDownloadResumed(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(Runnable { listener.onDownloading(task.getProgress()) })
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(Runnable { backup.onDownloading(task.getProgress()) })
    }
}

/**
 * Int wrapper over systemProp. Mask value 4 replaces the minimum with 1 and mask value 8 replaces
 * the maximum with Int.MAX_VALUE, so mask 12 gives 1..2147483647 whatever bounds are passed. The
 * range fits in Int, so the final toInt cannot truncate.
 */
fun systemPropInt(
    propertyName: String,
    defaultValue: Int,
    minValue: Int,
    maxValue: Int,
    mask: Int,
    marker: Any?,
): Int {
    return systemProp(
        propertyName,
        defaultValue.toLong(),
        (if (mask and 4 != 0) 1 else minValue).toLong(),
        (if (mask and 8 != 0) Int.MAX_VALUE else maxValue).toLong()
    ).toInt()
}

/**
 * Reports event 11, a ReportHelper download report for FeedAdData, and unless the task is version
 * 1, posts the failure state to both listeners.
 */
fun notifyDownloadFailed(task: DownloadTask, state: DownloadInfo2) {
    notifyEvent(11, task)
    if (task.getVersion() == 1) {
        return
    }
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.executeOnMainThread(ProgressPostRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.executeOnMainThread(ProgressDispatchRunnable(backup, state))
    }
}

/**
 * Long counterpart of systemPropInt. Mask value 4 forces the minimum to 1 and mask value 8 forces
 * the maximum to Long.MAX_VALUE.
 */
fun systemPropLong(
    propertyName: String,
    defaultValue: Long,
    minValue: Long,
    maxValue: Long,
    mask: Int,
    marker: Any?,
): Long {
    return systemProp(
        propertyName,
        defaultValue,
        if (mask and 4 != 0) 1L else minValue,
        if (mask and 8 != 0) Long.MAX_VALUE else maxValue
    )
}

/**
 * Reports event 3, then takes exactly one action in priority order. A deep link accepted by
 * hasPermission comes first. For FeedAdData downloads, opening an installed app, resuming a
 * running download and installing a finished apk follow. Then come the store page for market
 * downloads, auto-download, the landing page, and a final choice by download type.
 */
fun handleAdClick(task: DownloadTask, autoInstall: Boolean) {
    notifyEvent(3, task)

    val manager = DownloadManager.Holder.INSTANCE
    val app = SdkCore.instance.getContext()

    // Installed apps are opened directly
    if (AppEnvironmentWrapper.defaultInstance.hasPermission(app, task.getDeepLink())) {
        notifyEvent(9, task)
        // A StatusCheckRunnable is posted on the main handler 5000 ms later. Event 9 submits
        // deep-link reports and tracking key 2000 for FeedAdData.
        AppEnvironmentWrapper.defaultInstance.getMainHandler().postDelayed(StatusCheckRunnable(task), 5000L)
        return
    }

    // Event 22 sends tracking key 2001 for FeedAdData before any fallback runs.
    notifyEvent(22, task)

    val isFd = task is FeedAdData
    // The cast throws ClassCastException for any task that is not a UnionAdData, after events 3
    // and 22 have already been sent.
    val isApkDownload = (task as UnionAdData).isDownload()
    val validLandingPage = AppEnvironmentWrapper.defaultInstance.isValidUrl(task.getLandingPage())

    // Each DownloadManager call returns true when it has handled the click, which ends the chain.
    // They are tried in this order, and only for FeedAdData downloads.
    if (isFd && isApkDownload && manager.openInstalledApp(app, task)) return
    if (isFd && isApkDownload && manager.resumeIfRunning(app, task)) return
    if (isFd && isApkDownload && manager.installApk(app, task)) return

    val marketDownload = task.marketDownload

    if (isApkDownload && marketDownload) {
        val pkg = task.getPackageName()
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.parse("market://details?id=$pkg"))
        try {
            app.startActivity(intent)
        } catch (ignored: Exception) {
            try {
                val component = MarketHelper.getMarketComponent(app)
                if (component != null) {
                    intent.setClassName(component[0], component[1])
                    app.startActivity(intent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return
    }

    // autoInstall makes FeedAdData downloads start immediately instead of showing the landing
    // page.
    if (isFd && isApkDownload && autoInstall) {
        SdkCore.instance.startDownload(task)
        return
    }

    if (isFd && isApkDownload && validLandingPage) {
        startLandingActivity(app, task)
        return
    }

    // Remaining cases: any download-type ad downloads and everything else opens the landing page.
    // For example, a FeedAdData download without autoInstall and with an invalid landing URL still
    // downloads.
    if (isApkDownload) {
        SdkCore.instance.startDownload(task)
    } else {
        startLandingActivity(app, task)
    }
}

/**
 * Synchronized on the file-level class, so concurrent updates run one at a time. Stamps the record
 * with the current time and adds it when its rawUrl is new. Trimming to 8 happens only when the
 * url was already present and more than 8 are held; then the whole map is persisted. An
 * already-present url keeps its stored entry, so only the same object sees the new timestamp.
 */
@Synchronized
fun updateDownloadRecord(record: DownloadRecord) {
    loadDownloadRecords()
    val records = downloadRecords!!
    record.timestamp = System.currentTimeMillis()
    if (!records.containsKey(record.rawUrl)) {
        records.put(record.rawUrl, record)
    } else if (records.size > 8) {
        trimDownloadRecords()
    }
    saveDownloadRecords()
}

/**
 * Sends the tracking URLs stored on a union ad under event.name after macro substitution, each
 * with the configured User-Agent. Events listed in TrackingEvents.uniqueEvents fire once per ad,
 * remembered in reportedEvents. The mark is set before the URLs are checked, so a once-only event
 * with no URLs is still used up.
 */
fun reportUnionEvent(event: AdTag, ad: UnionAdData?) {
    if (ad == null) {
        return
    }
    val eventName = (event as AdTag).name
    if (TextUtils.isEmpty(eventName)) {
        return
    }
    // Some events are reported only once per ad
    val onceOnly = TrackingEvents.uniqueEvents.contains(eventName)
    val shouldReport: Boolean
    if (onceOnly) {
        if (ad.reportedEvents.get(eventName) != null) {
            shouldReport = false
        } else {
            ad.reportedEvents.put(eventName, true)
            shouldReport = true
        }
    } else {
        shouldReport = true
    }
    if (!shouldReport) {
        return
    }
    val trackingEvents = ad.trackingEvents ?: return
    val urls = trackingEvents.get(eventName)
    if (urls == null || urls.isEmpty()) {
        return
    }
    val validUrls = ArrayList<String>(urls.size)
    // Invalid URLs are dropped, and if none remain nothing is sent.
    for (url in urls) {
        if (AppEnvironmentWrapper.defaultInstance.isValidUrl(url)) {
            validUrls.add(url)
        }
    }
    if (validUrls.isEmpty()) {
        return
    }
    val size = validUrls.size
    val reportUrls = ArrayList<String>(size)
    for (index in 0 until size) {
        val url = validUrls.get(index)
        val currentTimeMillis = System.currentTimeMillis()
        // $TS and {TIMESTAMP} both become the current milliseconds, read separately for each URL,
        // so values can differ slightly between URLs.
        var replaced = url.replace("\$TS", "" + currentTimeMillis)
            .replace("{TIMESTAMP}", "" + currentTimeMillis)
        // Click events also fill down and up coordinates and __CLICK_ID__, using -999 when the
        // click id is empty.
        if (ClickReportEvent::class.java.isAssignableFrom(event.javaClass)) {
            val clickEvent = event as ClickReportEvent
            val touchInfo: TouchInfo = clickEvent.getTouchInfo()
            replaced = replaced.replace("\${DOWNX}", "" + touchInfo.downX)
                .replace("\${DOWNY}", "" + touchInfo.downY)
                .replace("\${UPX}", "" + touchInfo.upX)
                .replace("\${UPY}", "" + touchInfo.upY)
                .replace("__CLICK_ID__", if (!TextUtils.isEmpty(clickEvent.getClickId())) clickEvent.getClickId() else "-999")
        }
        val finalUrl: String
        // Video events fill progress and play statistics, with __BEGIN_TIME__ fixed at 0 and
        // __END_TIME__ equal to the progress. Other events get -999 for progress, so {PROGRESS}
        // becomes -999 for a show event.
        if (VideoReportEvent::class.java.isAssignableFrom(event.javaClass)) {
            val videoEvent = event as VideoReportEvent
            val stats = videoEvent.getPlayStats()
            finalUrl = replaced.replace("\${PROGRESS}", videoEvent.getProgress().toString())
                .replace("{PROGRESS}", videoEvent.getProgress().toString())
                .replace("__VIDEO_TIME__", "" + stats.videoTime)
                .replace("__BEGIN_TIME__", "0")
                .replace("__END_TIME__", "" + videoEvent.getProgress())
                .replace("__PLAY_FIRST_FRAME__", "" + stats.firstFrame)
                .replace("__PLAY_LAST_FRAME__", "" + stats.lastFrame)
                .replace("__TYPE__", "" + stats.type)
                .replace("__SCENE__", "1").replace("__BEHAVIOR__", "1")
                .replace("__STATUS__", "0")
        } else {
            finalUrl = replaced.replace("\${PROGRESS}", "-999").replace("{PROGRESS}", "-999")
        }
        reportUrls.add(finalUrl)
    }
    val headers = HashMap<String, String>()
    headers.put(
        "User-Agent",
        (AppEnvironmentWrapper.defaultInstance.getExtras() as AdConfig).getUserAgent()
    )
    for (reportUrl in reportUrls) {
        try {
            if (!TextUtils.isEmpty(reportUrl)) {
                // Each request is built with method 0 and its own catch, so one failing URL does
                // not stop the rest.
                AppEnvironmentWrapper.defaultInstance.setEventListener(StringRequest(0, reportUrl, null, headers, QuietStringListener()))
            }
        } catch (ignored: Exception) {
        }
    }
}

/**
 * Sends every URL stored under eventKey in the FeedAdData's tracking map, with no macro
 * substitution and a fresh User-Agent header map per request. A null ad, null map or empty URL
 * list sends nothing.
 */
fun reportTrackingEvent(eventKey: String, ad: FeedAdData?) {
    if (ad != null) {
        val trackingEvents = ad.trackingEvents
        if (trackingEvents != null) {
            val urls = trackingEvents.get(eventKey)
            if (urls != null && !urls.isEmpty()) {
                for (url in urls) {
                    val headers = HashMap<String, String>()
                    headers.put(
                        "User-Agent",
                        (AppEnvironmentWrapper.defaultInstance.getExtras() as AdConfig).getUserAgent()
                    )
                    val request = StringRequest(0, url, Collections.emptyMap<String, String>(), headers, QuietStringListener())
                    AppEnvironmentWrapper.defaultInstance.setEventListener(request)
                }
            }
        }
    }
}

/**
 * Fills time, touch, video statistic and click id macros in each tracker URL and submits them
 * together as one TrackingReportTask. Each macro group is replaced only when its source is
 * non-null. For example, with statistics null, {PROGRESS} stays in the URL instead of becoming
 * -999 as in reportUnionEvent.
 */
fun reportVideoTrackers(items: List<String>?, statistics: VideoReportEvent.Stats?, touch: TouchInfo?, id: String?) {
    if (items == null || items.isEmpty()) return
    val size = items.size
    val out = ArrayList<String>(size)
    for (index in 0 until size) {
        val raw = items.get(index)
        val now = System.currentTimeMillis()
        var url = raw.replace("\$TS", "" + now).replace("{TIMESTAMP}", "" + now)

        if (touch != null) {
            url = url.replace("\${DOWNX}", "" + touch.downX)
                .replace("\${DOWNY}", "" + touch.downY)
                .replace("\${UPX}", "" + touch.upX)
                .replace("\${UPY}", "" + touch.upY)
        }

        if (statistics != null) {
            url = url.replace("\${PROGRESS}", statistics.progress.toString())
                .replace("{PROGRESS}", statistics.progress.toString())
                .replace("__VIDEO_TIME__", "" + statistics.videoTime)
                .replace("__BEGIN_TIME__", "0")
                .replace("__END_TIME__", "" + statistics.progress)
                .replace("__PLAY_FIRST_FRAME__", "" + statistics.firstFrame)
                .replace("__PLAY_LAST_FRAME__", "" + statistics.lastFrame)
                .replace("__SCENE__", "1")
                .replace("__TYPE__", "" + statistics.type)
                .replace("__BEHAVIOR__", "1")
                .replace("__STATUS__", "0")
        }

        if (id != null) {
            url = url.replace("__CLICK_ID__", id)
        }

        out.add(url)
    }

    val reportTask = TrackingReportTask(out)
    AppEnvironmentWrapper.defaultInstance.submitTask(reportTask)
}
