package app.ad.helper

import ad.cache.ReportTask
import ad.cache.RequestContext
import ad.dsp.report.AdTag
import ad.dsp.report.ClickReportEvent
import ad.dsp.report.DspClickReportTask
import ad.dsp.report.DspDeeplinkReportTask
import ad.dsp.report.DspLoadReportTask
import ad.dsp.report.DspShowReportTask
import ad.dsp.report.QuietStringListener
import ad.dsp.report.ReportEvent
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
import app.ad.nativead.NativeAdImpl
import ad.plan.AbstractAdPlan
import app.ad.plan.AdItem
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
import app.download.CanceledBackupRunnable
import app.download.CanceledRunnable
import app.download.DownloadConfig
import app.download.DownloadFinishedRunnable
import app.download.DownloadTask
import app.download.FailedBackupRunnable
import app.download.FailedRunnable
import app.download.FeedAdData
import app.download.FinishedRunnable
import app.download.IdleRunnable
import app.download.InstalledBackupRunnable
import app.download.InstalledRunnable
import app.download.PendingBackupRunnable
import app.download.PendingRunnable
import app.download.ProgressDispatchRunnable
import app.download.ProgressPostRunnable
import app.download.ProgressReportRunnable
import app.download.ProgressSetRunnable
import app.download.ResumedBackupRunnable
import app.download.ResumedRunnable
import app.download.SdkCore
import app.download.StartedBackupRunnable
import app.download.StartedRunnable
import app.download.StatusCheckRunnable
import app.download.TrackingReportTask
import app.download.UnionAdData
import app.download.VideoAdConfig
import app.download.core.DownloadManager
import app.download.core.DownloadRecord
import app.download.core.DownloadState
import app.keeplive.state.connection.ServiceConnectionListener
import app.net.HttpRequest
import app.net.UrlReporter
import app.sdk.api.AppEnvironmentWrapper
import app.sdk.device.DeviceInfo
import app.util.MarketHelper
import com.fenvenex.xm.activity.XMLandingActivity
import dalvik.system.DexClassLoader
import e.a.a.a0
import e.a.c2
import e.a.d0
import e.a.e0
import e.a.h0
import e.a.h1
import e.a.i0
import e.a.j0
import e.a.k1
import e.a.l0
import e.a.m0
import e.a.n1
import e.a.o1
import e.a.p0
import e.a.p1
import e.a.x1
import e.a.z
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
@JvmField
var downloadRecords: MutableMap<String, DownloadRecord>? = null
@JvmField
var screenWidth: Int = 0
@JvmField
var screenHeight: Int = 0
@JvmField
var dexClassLoader: DexClassLoader? = null
@JvmField
var appContext: Context? = null
@JvmField
var videoCache: b.r.b.q.a.a? = null
@JvmField
var notificationPreferences: SharedPreferences? = null

fun checkArgument(value: Boolean, message: String) {
    if (!value) {
        throw IllegalArgumentException(message)
    }
}

fun copyAssetToCache(assetName: String, context: Context): Boolean {
    try {
        val cacheDir: File? = context.cacheDir
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val file: File = File(cacheDir, assetName)
        if (!file.exists()) {
            if (!file.createNewFile()) {
                return false
            }
        } else if (file.length() > 10L) {
            return true
        }

        val inputStream: InputStream = context.assets.open(assetName)
        val outputStream = FileOutputStream(file)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (true) {
            bytesRead = inputStream.read(buffer)
            if (bytesRead == -1) break
            outputStream.write(buffer, 0, bytesRead)
        }
        outputStream.flush()
        inputStream.close()
        outputStream.close()
        return true
    } catch (ex: IOException) {
        ex.printStackTrace()
        return false
    }
}

fun addDefinition(definitions: HashSet<k.b.c.f.a<*>>, bean: k.b.c.f.a<*>) {
    val added = definitions.add(bean)
    if (!added && !bean.h.b_4) {
        throw k.b.c.g.b_2("Definition '$bean' try to override existing definition. Please use override option to fix it")
    }
    if (!added && bean.h.b_4) {
        definitions.remove(bean)
        definitions.add(bean)
    }
}

fun async(
    scope: d0,
    context: CoroutineContext?,
    start: e0?,
    block: suspend d0.() -> Any?,
    mask: Int,
    marker: Any?,
): i0 {
    val coroutineContext: CoroutineContext = if (mask and 1 != 0) EmptyCoroutineContext else context!!
    val coroutineStart: e0 = if (mask and 2 != 0) e0.DEFAULT else start!!
    val newContext = z.a(scope, coroutineContext)
    val coroutine: j0<Any?> = if (coroutineStart == e0.LAZY) {
        o1<Any?>(newContext, block)
    } else {
        j0<Any?>(newContext, true)
    }
    coroutine.W(coroutineStart, coroutine, block)
    return coroutine
}

fun getScreenHeight(context: Context): Int {
    if (screenHeight <= 0) {
        val metrics = DisplayMetrics()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
    return screenHeight
}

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
        AppEnvironmentWrapper.defaultInstance.putString(
            SdkCore.instance.getContext(),
            "local_download_record",
            array.toString()
        )
    } catch (ignored: Exception) {
    }
}

fun reportImpressionExposure(task: ReportTask?) {
    if (task == null) {
        return
    }
    val requestContext = task.getRequestContext()
    if (isReportDisabled(requestContext)) {
        return
    }
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getExposureReportUrl()
    val requestId: String? = requestContext?.requestId
    val batchId: String? = requestContext?.batchId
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
    val channel: String? = if (requestContext != null) requestContext.channel else "null"
    val extraParameters: Map<String, String>? = task.getExtraParameters()
    val dialogStyle: Int
    val index: String?
    val pageNum: String?
    if (extraParameters != null) {
        pageNum = extraParameters.get("pagenum")
        index = extraParameters.get("idx")
        dialogStyle = AppEnvironmentWrapper.defaultInstance.parseInt(extraParameters.get("dialogstyle"))
    } else {
        pageNum = null
        index = null
        dialogStyle = 0
    }
    val pageName: String? = if (requestContext != null) requestContext.pageName else "null"
    val price: String? = task.getPrice()
    val groupId: String? = requestContext!!.groupId
    val requestMode: Int = requestContext.requestMode
    val priority: Int = requestContext.priority
    val showTime: Long = requestContext.showTime
    val costTime: Long = showTime - requestContext.responseTime
    val absAdvEntity: DownloadTask? = task.getAbsAdvEntity()
    val bidInfo: BidInfo? = (absAdvEntity as? FeedAdData)?.bidInfo
    val bidPrice: String? = if (bidInfo != null) bidInfo.getPrice() else "null"
    val bidType: Int = requestContext.bidType
    val bidFlag: String? = if (bidType == -1) null else if (bidType == 2) "1" else "0"
    val userId: String? = requestContext.userId
    val adCount: Int = requestContext.adCount
    val sessionId: String? = requestContext.sessionId
    val styleId: Int = requestContext.styleId
    val abTest: String? = requestContext.abTest
    val scene: String? = requestContext.scene
    val showReport = ShowReport(
        reportUrl, requestId, appId, placeId, pageNum, index, adId, title, adSource, fromQueue,
        source, adStyle, desc, images, iconUrl, downloadUrl, deepLink, appName, packageName, landingPageUrl,
        dialogStyle, channel, pageName, "0", price, batchId, groupId, requestMode, priority, 0,
        showTime, costTime, bidPrice, bidFlag, userId, adCount, sessionId, styleId, abTest, scene,
    )
    val uploadTask = ReportUploadTask(showReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

fun reportAdRequest(requestContext: RequestContext?) {
    if (isReportDisabled(requestContext)) {
        return
    }
    requestContext!!
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getRequestReportUrl()
    val cacheType: Int = requestContext.cacheType
    val cacheFlag: String = if (cacheType == 1) "1" else if (cacheType == 2) "2" else "3"
    val launchReport = LaunchRequestReport(
        reportUrl,
        requestContext.requestId,
        requestContext.appId,
        requestContext.requestCount,
        requestContext.placeId,
        requestContext.adSource,
        requestContext.adCount,
        requestContext.channel,
        requestContext.pageName,
        requestContext.userId,
        requestContext.sessionId,
        requestContext.batchId,
        requestContext.extra,
        cacheFlag,
        requestContext.groupId,
        requestContext.requestMode,
        requestContext.requestTime,
        requestContext.styleId,
        requestContext.abTest,
        requestContext.scene,
    )
    val uploadTask = ReportUploadTask(launchReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

fun notifyDownloadPending(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(PendingRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(PendingBackupRunnable(backup))
    }
}

fun notifyDisplay(task: DownloadTask, state: DownloadState) {
    notifyEvent(18, task)
    if (task.getVersion() == 1) return
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(IdleRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(ProgressReportRunnable(backup, state))
    }
}

fun getScreenWidth(context: Context): Int {
    if (screenWidth <= 0) {
        val metrics = DisplayMetrics()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
    return screenWidth
}

fun getVideoCache(): b.r.b.q.a.a {
    val cached = videoCache
    if (cached != null) {
        return cached
    }
    val context: Context? = appContext
    val nameGenerator = b.r.b.q.a.r.d()
    val diskUsage = b.r.b.q.a.r.e_2(83886080L)
    val headerInjector = b.r.b.q.a.s.a()
    val sourceInfoStorage = b.r.b.q.a.u.a(context)
    AppEnvironmentWrapper.defaultInstance.getDownloadDir(context)
    val cacheDir = File(appContext!!.cacheDir, "video-cache")
    val cache = b.r.b.q.a.a(b.r.b.q.a.d(cacheDir, nameGenerator, diskUsage, sourceInfoStorage, headerInjector), null)
    videoCache = cache
    return cache
}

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

fun notifyProgress(task: DownloadTask, state: DownloadState) {
    // Report progress once per 10% step
    val bucket: Int = state.getProgress() / 10
    val refreshedJustNow: Boolean
    val reported: BooleanArray = task.progressReported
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
        SdkCore.instance.runOnMain(ProgressPostRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(ProgressDispatchRunnable(backup, state))
    }
}

fun <E> callUndeliveredElementCatchingException(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    undeliveredElementException: a0?,
): a0? {
    try {
        onUndeliveredElement.invoke(element)
    } catch (ex: Throwable) {
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return a0("Exception in undelivered element handler for $element", ex)
        }
        undeliveredElementException.addSuppressed(ex)
    }
    return undeliveredElementException
}

fun cancelContext(context: CoroutineContext, cause: CancellationException?, mask: Int, marker: Any?) {
    val job = context[h1.c0]
    if (job != null) {
        job.w(null)
    }
}

fun cancelScope(scope: d0, cause: CancellationException?, mask: Int) {
    val job = scope.coroutineContext[h1.c0]
    if (job == null) {
        throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
    }
    job.w(null)
}

fun cancelJob(job: h1, cause: CancellationException?, mask: Int, marker: Any?) {
    job.w(null)
}

fun ensureActive(context: CoroutineContext) {
    val job = context[h1.c0]
    if (job != null && !job.isActive) {
        throw job.o()
    }
}

fun getStatusBarHeight(context: Context): Int {
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

fun notifyInstalled(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(InstalledRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(InstalledBackupRunnable(backup))
    }
    notifyEvent(7, task)
    if (task is UnionAdData) {
        reportUnionEvent(AdTag("27"), task)
    }
}

fun notifyDownloadStarted(task: DownloadTask, state: DownloadState) {
    if (task is UnionAdData) {
        task.clickId = state.clickId
        reportUnionEvent(AdTag("24"), task)
    }
    notifyEvent(4, task)
    if (task.getVersion() == 1) {
        return
    }
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(StartedRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(StartedBackupRunnable(backup))
    }
}

fun isReportDisabled(requestContext: RequestContext?): Boolean {
    if (requestContext == null) {
        return true
    }
    return AdManager.instance.reportFilter.isDisabled(requestContext.position)
}

fun delay(timeMillis: Long, continuation: Continuation<Unit>): Any? {
    if (timeMillis <= 0L) {
        return Unit
    }
    val cancellable = e.a.k_2<Unit>(continuation.intercepted(), 1)
    cancellable.A()
    if (timeMillis < Long.MAX_VALUE) {
        val delayImpl = cancellable.d[ContinuationInterceptor] as? e.a.k0
        (delayImpl ?: h0.a).a(timeMillis, cancellable)
    }
    return cancellable.u()
}

fun notifyDownloadCanceled(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(CanceledRunnable(listener))
    }
    val backup = task.getBackupListener() ?: return
    SdkCore.instance.runOnMain(CanceledBackupRunnable(backup))
}

fun cacheAdEntity(task: DownloadTask, state: DownloadState) {
    notifyEvent(5, task)

    val store = SdkCore.instance.entityCache
    synchronized(store) {
        try {
            // Evict one cached entity once more than 10 are held
            if (store.entities.size > 10) {
                val recent = store.recentList
                val removed = recent.removeAt(recent.size - 1)
                store.entities.remove(removed.getPackageName())
            }
            store.entities.put(task.getPackageName(), task)
            store.recentList.add(task)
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
        SdkCore.instance.runOnMain(FinishedRunnable(primary))
    }
    val installHandler = SdkCore.instance.installHandler
    if (installHandler != null) {
        installHandler.install(task.getDownloadPath(), ProgressSetRunnable(task))
    } else {
        AppEnvironmentWrapper.defaultInstance.installApk(SdkCore.instance.getContext(), task.getInstallFile())
        task.onInstallStarted()
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(DownloadFinishedRunnable(backup))
    }
}

@Deprecated(message = "Since 1.4.0, binary compatibility with earlier versions", level = DeprecationLevel.HIDDEN)
fun <E> createChannel(capacity: Int): e.a.f2.f_2<E> {
    val overflow = e.a.f2.e_2.SUSPEND
    val channel: e.a.f2.a<E> = when (capacity) {
        -2 -> e.a.f2.d<E>(e.a.f2.f_2.a.a, overflow, null)
        -1 -> e.a.f2.k_2<E>(null)
        0 -> e.a.f2.p<E>(null)
        Int.MAX_VALUE -> e.a.f2.l_2<E>(null)
        else -> e.a.f2.d<E>(capacity, overflow, null)
    }
    return channel
}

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

fun createScope(context: CoroutineContext): d0 {
    return e.a.a.f_2(if (context[h1.c0] == null) context.plus(k1(null)) else context)
}

fun getSimpleClassName(instance: Any): String {
    return instance.javaClass.simpleName
}

fun getPlaceConfigValue(placeId: String?): Int {
    val lookupKey = AdManager.instance.adConfig.getServerPlaceId(placeId)
    return AdPollingConfig.getInstance().placeCounts.get(lookupKey) ?: 0
}

fun identityHashHex(instance: Any): String {
    return Integer.toHexString(System.identityHashCode(instance))
}

fun getNotificationPreferences(context: Context): SharedPreferences {
    if (notificationPreferences == null) {
        notificationPreferences = context.applicationContext.getSharedPreferences("moke_notification_sp", 0)
    }
    return notificationPreferences!!
}

fun getKoinInstance(component: ComponentCallbacks): k.b.c.a {
    return if (component is k.b.c.d.a) {
        component.d()
    } else {
        k.b.c.e.a.a ?: throw IllegalStateException("KoinApplication has not been started")
    }
}

fun buildAdInfo(ad: NativeAd): AdData2 {
    val data = AdMaterial()
    try {
        val entity = (ad as NativeAdImpl).entity
        data.materialType = if (entity.getAdStyle() == 11) 2 else 1
        data.title = entity.getTitle()
        data.description = entity.getDescription()

        val imageList = ad.getImageList()
        if (imageList != null && !imageList.isEmpty()) {
            val arr = JSONArray()
            for (info in imageList) {
                arr.put(info.url)
            }
            data.images = arr.toString()
        }

        data.iconUrl = entity.getIconUrl()
        data.landingPageUrl = entity.getLandingPageUrl()
        data.appName = entity.getAppName()
        data.downloadUrl = if (entity.isDownload()) entity.getDownloadUrl() else null
        data.brandName = entity.getBrandName()
        data.packageName = entity.getPackageName()
    } catch (ignored: Exception) {
    }
    return data
}

@InternalCoroutinesApi
fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (thrown: Throwable) {
        val finalException = if (exception !== thrown) {
            RuntimeException("Exception while trying to handle coroutine exception", thrown).apply {
                addSuppressed(exception)
            }
        } else {
            exception
        }
        e.a.c0.a(context, finalException)
        return
    }
    e.a.c0.a(context, exception)
}

fun loadAdPlan(placeId: String?, adType: Int): AdPlan? {
    try {
        val adConfig = AdManager.instance.adConfig ?: return null
        val placeIdKey: String? = adConfig.getServerPlaceId(placeId)
        if (TextUtils.isEmpty(placeIdKey)) {
            return null
        }
        val pollingConfig = AdPollingConfig.getInstance()
        val json: JSONObject = pollingConfig.config ?: return null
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
        AppEnvironmentWrapper.defaultInstance.parseInt(placeJson.optString("interval"))
        plan.timeOffset = AppEnvironmentWrapper.defaultInstance.parseLong(placeJson.optString("ot"), 0L)
        plan.coinRange = placeJson.optString("coinrange")
        plan.requestCount = placeJson.optInt("numOfReq", 1)
        val planList: JSONArray = placeJson.optJSONArray("plan")!!
        val listSize: Int = planList.length()
        for (i in 0 until listSize) {
            val itemJson: JSONObject = planList.getJSONObject(i)
            val adTypeName: String = itemJson.optString("adtype")
            val serverType: Int = adConfig.getSourceType(adTypeName)
            if (serverType == -1) {
                continue
            }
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
            adNode.id = itemJson.optString("appid")
            adNode.placeId = itemJson.optString("tagid")
            val level: Int = itemJson.optInt("level")
            if (level == 1) {
                adNode.weightTag = 1
            } else if (level == 2) {
                adNode.weightTag = 2
            } else if (level == 3) {
                adNode.weightTag = 4
            }
            adNode.groupId = itemJson.optString("group")
            adNode.maxCount = itemJson.optString("numbers").toInt()
            adNode.weight = itemJson.optString("weights").toInt()
            val versionProvider = AdManager.instance.sdkVersionProvider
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
            adNode.pid = pid
            val content: JSONObject? = itemJson.optJSONObject("content")
            if (content != null) {
                adNode.backgroundColor = content.optString("ov")
                adNode.buttonColor = content.optString("oe")
                adNode.buttonSide = content.optInt("on")
                adNode.buttonRadius = content.optInt("oj")
            }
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

fun indexKey(clazz: KClass<*>, qualifier: k.b.c.l.a?): String {
    return if ((if (qualifier != null) qualifier.getValue() else null) != null) {
        k.b.d.a.a(clazz) + "::" + qualifier!!.getValue()
    } else {
        k.b.d.a.a(clazz)
    }
}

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

fun invokeOnCompletion(
    job: h1,
    onCancelling: Boolean,
    invokeImmediately: Boolean,
    handler: (Throwable?) -> Unit,
    mask: Int,
    marker: Any?,
): p0 {
    return job.c(if (mask and 1 != 0) false else onCancelling, if (mask and 2 != 0) true else invokeImmediately, handler)
}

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
                ad.downloadInfo = DownloadConfig.fromJson(obj.optJSONObject("downloadinfo"))
                ad.videoInfo = VideoAdConfig.fromJson(obj.optJSONObject("videoinfo"))
                ad.deepLink = obj.optString("deeplink")
                ad.ocpaCallback = obj.optString("ocpacallback")
                ad.cornerMark = obj.getString("cornermark")
                ad.showTime = obj.optInt("showtime")
                ad.showReports = FeedAdData.parseStringList(obj.optJSONArray("showrep"))
                ad.clickReports = FeedAdData.parseStringList(obj.optJSONArray("clickrep"))
                ad.deepLinkReports = FeedAdData.parseStringList(obj.optJSONArray("dptrackingrep"))
                ad.cacheTime = obj.optInt("cachetime")
                val flag: Int = obj.optInt("isdownopt")
                ad.downloadOptimized = flag == 1
                val optJson: JSONObject? = obj.optJSONObject("downoptinfo")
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

fun isCancellableMode(mode: Int): Boolean {
    return mode == 1 || mode == 2
}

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
                ad.adStyle = if (TextUtils.isEmpty(ad.videoUrl)) ad.adStyle else 11
                ad.rating = adJson.optString("rating")
                ad.iconUrl = adJson.optString("iconurl")
                ad.advId = adJson.optString("adv_id")
                adJson.optString("slotidval")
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

fun launch(
    scope: d0,
    context: CoroutineContext?,
    start: e0?,
    block: suspend d0.() -> Unit,
    mask: Int,
    marker: Any?,
): h1 {
    val coroutineContext: CoroutineContext = if (mask and 1 != 0) EmptyCoroutineContext else context!!
    val coroutineStart: e0 = if (mask and 2 != 0) e0.DEFAULT else start!!
    val newContext = z.a(scope, coroutineContext)
    val coroutine: e.a.b_2<Unit> = if (coroutineStart == e0.LAZY) {
        p1(newContext, block)
    } else {
        x1(newContext, true)
    }
    coroutine.W(coroutineStart, coroutine, block)
    return coroutine
}

fun getCurrentProcessName(): String? {
    return try {
        BufferedReader(FileReader(File("/proc/self/cmdline"))).readLine().trim()
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

@OptIn(ExperimentalTime::class)
fun measureTimeMillis(code: () -> Unit): Double {
    val mark = TimeSource.Monotonic.markNow()
    code.invoke()
    return mark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
}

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

fun createModule(
    createdAtStart: Boolean,
    override: Boolean,
    moduleDeclaration: (k.b.c.j.a) -> Unit,
    mask: Int,
): k.b.c.j.a {
    val atStart = if (mask and 1 != 0) false else createdAtStart
    val overrideAllowed = if (mask and 2 != 0) false else override
    val module = k.b.c.j.a(atStart, overrideAllowed)
    moduleDeclaration.invoke(module)
    return module
}

fun getSystemProperty(key: String?, defaultValue: String?): String {
    var value: String? = null
    try {
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        value = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
            .invoke(systemPropertiesClass, key, defaultValue) as String?
    } catch (ignored: Exception) {
    }
    return value ?: ""
}

fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> {
    return if (state is e.a.v) {
        Result.failure(state.a)
    } else {
        @Suppress("UNCHECKED_CAST")
        Result.success(state as T)
    }
}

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

fun <T> resumeDispatched(task: m0<T>, delegate: Continuation<T>, undispatched: Boolean) {
    val state = task.m()
    val exception = task.j(state)
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(task.k<T>(state))
    }
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = delegate as e.a.a.g_2<T>
        val context = dispatched.context
        val oldValue = e.a.a.a.b(context, dispatched.f)
        try {
            dispatched.h.resumeWith(result)
        } finally {
            e.a.a.a.a(context, oldValue)
        }
    } else {
        delegate.resumeWith(result)
    }
}

fun loadDownloadRecords() {
    if (downloadRecords != null) {
        return
    }
    val records = HashMap<String, DownloadRecord>()
    downloadRecords = records
    val json: String = AppEnvironmentWrapper.defaultInstance.getString(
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

fun markAsViewModel(bean: k.b.c.f.a<*>) {
    val properties = bean.i
    properties.a_4.put("isViewModel", true)
}

fun notifyEvent(type: Int, entity: DownloadTask?) {
    if (entity == null) {
        return
    }
    if (entity is FeedAdData) {
        val ad: FeedAdData = entity
        if (type != 1) {
            when (type) {
                2 -> {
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
        val ad = entity as UnionAdData
        val reportUrls = arrayOf(ad.reportUrl)
        val trackingUrls: Array<String>? = when (type) {
            1 -> ad.getShowUrls()
            2 -> ad.getShowUrls()
            3 -> {
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
                UnionAdData.replaceMacro(ad.clickReports, "time_stamp", timeStamp)
            }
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
            6 -> ad.startInstallReports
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
            8 -> ad.activeReports
            else -> null
        }
        val userAgent = (AppEnvironmentWrapper.defaultInstance.getDeviceInfo() as DeviceInfo).getUserAgent()
        val advId = ad.advId
        val url = ad.url
        val clientReport = 1 != type && ad.clientReport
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
        val builder = XmReportBuilder(
            reportUrls, trackingUrls, userAgent, advId, "null", "null", url, 1, clientReport, reportType, 1,
            "3.0.4", "0", downloadFlag, "1", materialId, "0", materialType, materialId,
        )
        val unionTask = XmUnionReportTask(builder)
        AppEnvironmentWrapper.defaultInstance.submitTask(unionTask)
    }
}

fun startCoroutineCancellable(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
    try {
        val intercepted = continuation.intercepted()
        e.a.a.h_2.b(intercepted, Result.success(Unit), null, 2)
    } catch (thrown: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (fatalCompletion as e.a.b_2<Any?>).resumeWith(Result.failure(thrown))
    }
}

fun startLandingActivity(context: Context, entity: DownloadTask?) {
    try {
        val intent = Intent(context, XMLandingActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(268435456)
        }
        context.startActivity(intent)
        XMLandingActivity.adEntity = entity
    } catch (ignored: Exception) {
    }
}

fun <R, T> startCancellableBlock(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)?,
    mask: Int,
) {
    try {
        val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        e.a.a.h_2.a(intercepted, Result.success(Unit), null)
    } catch (thrown: Throwable) {
        completion.resumeWith(Result.failure(thrown))
    }
}

fun startServiceSafely(context: Context, serviceClass: Class<*>) {
    val intent = Intent(context, serviceClass)
    try {
        context.startService(intent)
    } catch (ex: Exception) {
        ex.printStackTrace()
        context.bindService(intent, ServiceConnectionListener(), 0)
    }
}

fun <T, R> startUndispatchedOrReturn(coroutine: e.a.a.r<T>, receiver: R, block: suspend R.() -> T): Any? {
    coroutine.U()
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (thrown: Throwable) {
        e.a.v(thrown, false, 2)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.G(result)
    if (state === n1.b) {
        return COROUTINE_SUSPENDED
    }
    if (state is e.a.v) {
        throw state.a
    }
    return n1.a(state)
}

fun reportAdClick(task: ReportTask?) {
    if (task == null) {
        return
    }
    val requestContext = task.getRequestContext()
    if (isReportDisabled(requestContext)) {
        return
    }
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getClickReportUrl()
    val requestId: String? = requestContext?.requestId
    val batchId: String? = requestContext?.batchId
    val appId: String? = requestContext?.appId
    val placeId: String? = requestContext?.placeId
    val adId: String? = task.getAdId()
    val title: String? = task.getTitle()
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
    val channel: String? = if (requestContext != null) requestContext.channel else "null"
    val extraParameters: Map<String, String>? = task.getExtraParameters()
    val index: String?
    val pageNum: String?
    val dialogStyle: Int
    if (extraParameters != null) {
        pageNum = extraParameters.get("pagenum")
        index = extraParameters.get("idx")
        dialogStyle = AppEnvironmentWrapper.defaultInstance.parseInt(extraParameters.get("dialogstyle"))
    } else {
        pageNum = null
        index = null
        dialogStyle = 0
    }
    val pageName: String? = if (requestContext != null) requestContext.pageName else "null"
    val price: String? = task.getPrice()
    val clickInfo: TouchInfo = task.getXMClickInfo()
    val downX: Int = clickInfo.downX
    val downY: Int = clickInfo.downY
    val groupId: String? = requestContext!!.groupId
    val cacheType: Int = requestContext.cacheType
    val cacheFlag: String = if (cacheType == 1) "1" else if (cacheType == 2) "2" else "3"
    val requestMode: Int = requestContext.requestMode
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
        bidTime = AppEnvironmentWrapper.defaultInstance.formatTimestamp(bidInfo.bidTimestamp)
        bidDuration = AppEnvironmentWrapper.defaultInstance.formatDuration(bidInfo.bidDuration)
    } else {
        bidTime = null
        bidDuration = null
    }
    val bidType: Int = requestContext.bidType
    val bidFlag: String? = if (bidType == -1) null else if (bidType == 2) "1" else "0"
    val currentTimeMillis = System.currentTimeMillis()
    val elapsed = currentTimeMillis - requestContext.showTime
    val showDuration: String? = if (requestMode == 2) AppEnvironmentWrapper.defaultInstance.formatDuration(elapsed) else null
    val userId: String? = requestContext.userId
    val sessionId: String? = requestContext.sessionId
    val styleId: Int = requestContext.styleId
    val abTest: String? = requestContext.abTest
    val scene: String? = requestContext.scene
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

fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value = getSystemPropertyValue(propertyName) ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
    if (minValue > parsed || maxValue < parsed) {
        throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

fun reportAdResponse(requestContext: RequestContext?) {
    if (isReportDisabled(requestContext)) {
        return
    }
    requestContext!!
    val reportUrl: String? = AppEnvironmentWrapper.defaultInstance.getResponseReportUrl()
    val requestTime: Long = requestContext.requestTime
    val responseTime: Long = requestContext.responseTime
    val costTime: Long = responseTime - requestTime
    val finishReport = FinishRequestReport(
        reportUrl,
        requestContext.requestId,
        requestContext.appId,
        requestContext.requestCount,
        requestContext.placeId,
        requestContext.resultCount,
        costTime,
        requestContext.adSource,
        requestTime,
        requestContext.errorCode,
        requestContext.errorMessage,
        requestContext.channel,
        requestContext.pageName,
        requestContext.userId,
        requestContext.sessionId,
        requestContext.sdkVersion,
        requestContext.batchId,
        responseTime,
        requestContext.responseId,
        requestContext.adCount,
        requestContext.styleId,
        requestContext.abTest,
        requestContext.scene,
    )
    val uploadTask = ReportUploadTask(finishReport)
    AppEnvironmentWrapper.defaultInstance.submitTask(uploadTask)
}

fun getSystemPropertyValue(key: String): String? {
    return try {
        System.getProperty(key)
    } catch (ignored: SecurityException) {
        null
    }
}

fun notifyDownloadResumed(task: DownloadTask) {
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(ResumedRunnable(listener))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(ResumedBackupRunnable(backup))
    }
}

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

fun notifyDownloadFailed(task: DownloadTask, state: DownloadState) {
    notifyEvent(11, task)
    if (task.getVersion() == 1) {
        return
    }
    val listener = task.getListener()
    if (listener != null) {
        SdkCore.instance.runOnMain(FailedRunnable(listener, state))
    }
    val backup = task.getBackupListener()
    if (backup != null) {
        SdkCore.instance.runOnMain(FailedBackupRunnable(backup, state))
    }
}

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

fun handleAdClick(task: DownloadTask, autoInstall: Boolean) {
    notifyEvent(3, task)

    val manager = DownloadManager.Holder.INSTANCE
    val app = SdkCore.instance.getContext()

    // Installed apps are opened directly
    if (AppEnvironmentWrapper.defaultInstance.openDeepLink(app, task.getDeepLink())) {
        notifyEvent(9, task)
        AppEnvironmentWrapper.defaultInstance.getMainHandler().postDelayed(StatusCheckRunnable(task), 5000L)
        return
    }

    notifyEvent(22, task)

    val isFd = task is FeedAdData
    val isApkDownload = task.isDownload()
    val validLandingPage = AppEnvironmentWrapper.defaultInstance.isValidUrl(task.getLandingPageUrl())

    if (isFd && isApkDownload && manager.tryOpenInstalled(app, task)) return
    if (isFd && isApkDownload && manager.tryResumeDownload(app, task)) return
    if (isFd && isApkDownload && manager.tryInstallDownloaded(app, task)) return

    val marketDownload = task.isMarketDownload()

    if (isApkDownload && marketDownload) {
        val pkg = task.getPackageName()
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(268435456)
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

    if (isFd && isApkDownload && autoInstall) {
        SdkCore.instance.startDownload(task)
        return
    }

    if (isFd && isApkDownload && validLandingPage) {
        startLandingActivity(app, task)
        return
    }

    if (isApkDownload) {
        SdkCore.instance.startDownload(task)
    } else {
        startLandingActivity(app, task)
    }
}

fun toDebugString(continuation: Continuation<*>): String {
    return if (continuation is e.a.a.g_2<*>) {
        continuation.toString()
    } else {
        runCatching { "$continuation@${identityHashHex(continuation)}" }
            .getOrElse { "${continuation.javaClass.name}@${identityHashHex(continuation)}" }
    }
}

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

fun <T> toState(result: Result<T>, onCancellation: ((Throwable) -> Unit)?): Any? {
    val exception = result.exceptionOrNull()
    if (exception == null) {
        val value = result.getOrNull()
        return if (onCancellation != null) e.a.w(value, onCancellation) else value
    }
    return e.a.v(exception, false, 2)
}

fun reportUnionEvent(event: ReportEvent, ad: UnionAdData?) {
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
        var replaced = url.replace("\$TS", "" + currentTimeMillis)
            .replace("{TIMESTAMP}", "" + currentTimeMillis)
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
    HashMap<String, String>().put(
        "User-Agent",
        (AppEnvironmentWrapper.defaultInstance.getDeviceInfo() as DeviceInfo).getUserAgent()
    )
    for (reportUrl in reportUrls) {
        try {
            Handler(Looper.getMainLooper())
            if (UrlReporter.initialized) {
                UrlReporter()
            }
            if (!TextUtils.isEmpty(reportUrl)) {
                val uri = Uri.parse(reportUrl)
                if (uri != null) {
                    uri.host
                }
            }
        } catch (ignored: Exception) {
        }
    }
}

fun <T> withContext(
    context: CoroutineContext,
    block: suspend d0.() -> T,
    continuation: Continuation<T>,
): Any? {
    val oldContext = continuation.context
    val newContext = oldContext.plus(context)
    ensureActive(newContext)
    if (newContext === oldContext) {
        val coroutine = e.a.a.r<T>(newContext, continuation)
        return startUndispatchedOrReturn(coroutine, coroutine, block)
    }
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        val coroutine = c2<T>(newContext, continuation)
        val oldValue = e.a.a.a.b(newContext, null)
        try {
            return startUndispatchedOrReturn(coroutine, coroutine, block)
        } finally {
            e.a.a.a.a(newContext, oldValue)
        }
    }
    val coroutine = l0<T>(newContext, continuation)
    coroutine.U()
    startCancellableBlock(block, coroutine, coroutine, null, 4)
    return coroutine.X()
}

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
                        (AppEnvironmentWrapper.defaultInstance.getDeviceInfo() as DeviceInfo).getUserAgent()
                    )
                    val request = HttpRequest(0, url, Collections.emptyMap<String, String>(), headers, QuietStringListener())
                    AppEnvironmentWrapper.defaultInstance.enqueueRequest(request)
                }
            }
        }
    }
}

fun reportVideoTrackers(items: List<String>?, statistics: xm.video.playback.PlaybackStats?, touch: TouchInfo?, id: String?) {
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
