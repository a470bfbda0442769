/*
 * Gates ad display with a daily launch counter, a channel switch, per-position flags from the
 * control config and a once-per-day check, then loads and shows an ad. showAd first runs
 * isAdAllowed, which combines the ad_location flag with isCtlAdEnabled and a timestamp stored
 * under the position key. Day boundaries are computed in Asia/Shanghai time in both day checks.
 */
package app.ads.control

import android.app.Activity
import ad.cache.AdException
import ad.cache.AdRequestParams
import ad.cache.AdShowable
import app.ad.core.AdProviderProxy
import app.ad.listener.LoadCallback
import app.channel.ChannelReader
import app.config.AppConfig
import app.keepalive.AppUtils
import app.notify.ad.AdEventAdapter
import app.runtime.AppGlobals
import app.runtime.KvStore
import app.util.AppHelper
import com.google.gson.Gson
import com.zennora.net.bean.ControlBean
import com.zennora.net.bean.ReBootTimesBean
import org.json.JSONObject
import java.util.TimeZone

/**
 * 记录启动次数：与上次记录不在同一天（上海时区）时重置为 1 并清零开屏展示时间，否则加 1。
 */
fun countDailyReboot() {
    val kv = KvStore
    val key = AppConfig.keyRebootTime
    val reBootTimes: ReBootTimesBean = kv.getObject(key, ReBootTimesBean::class.java)
        ?: ReBootTimesBean::class.java.newInstance()

    val recordTime = reBootTimes.recordTime

    // Differences of a full day or more are rejected first; otherwise each time is shifted by the
    // zone offset and floored to a day number, e.g. 15:59 and 16:01 UTC become 23:59 and 00:01 in
    // Shanghai, so they fall on different days.
    fun isInSameDay(timestamp1: Long, timestamp2: Long, zone: TimeZone): Boolean {
        val diff = timestamp1 - timestamp2
        val msInDay = 24L * 60 * 60 * 1000
        if (diff >= msInDay || diff <= -msInDay) return false
        val daysSinceEpoch1 = (timestamp1 + zone.getOffset(timestamp1)) / msInDay
        val daysSinceEpoch2 = (timestamp2 + zone.getOffset(timestamp2)) / msInDay
        return daysSinceEpoch1 == daysSinceEpoch2
    }

    val now = System.currentTimeMillis()
    val timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    // A new day restarts the count at 1 and clears the splash time, so isBootAdDue treats the
    // splash as never shown.
    if (!isInSameDay(recordTime, now, timeZone)) {
        reBootTimes.recordTime = System.currentTimeMillis()
        reBootTimes.times = 1
        kv.putObject(key, reBootTimes)
        kv.putValue(AppConfig.keySplashShowTime, 0L)
    } else {
        reBootTimes.times = reBootTimes.times + 1
        kv.putObject(key, reBootTimes)
    }
}

/**
 * 开关打开且渠道配置 ctl_ad 为 2（缺省为 2）时返回 true。
 */
fun isCtlAdEnabled(): Boolean {
    if (!AppHelper.isCheckDue()) return false
    val context = AppGlobals.getApplication()
    val ctlAd = AppUtils.parseIntOrDefault(ChannelReader.getApkValue(context, "ctl_ad"), 2)
    return ctlAd == 2
}

/**
 * 判断某个广告位是否允许展示。
 * ad_location 中该位置需为 "1"（取不到时视为 "1"），未启用 ctl_ad 控制，
 * 且今天尚未记录过该位置的展示时间。
 */
fun isAdAllowed(key: String?): Boolean {
    if (key.isNullOrEmpty()) return false

    // 检查 ad_location 对应字段
    var allowed = true
    try {
        val gson = Gson()
        val locations = AppHelper.getControlBean().ad_location
        val item = AppUtils.nonNullList(locations)
        val bean = if (item.isNotEmpty()) item[0] else ControlBean.AdLocationItem::class.java.newInstance()
        // The first ad_location item is turned into JSON so its field can be looked up by the
        // position name; JSONObject.get throws on a missing name, and the catch then leaves
        // allowed at true.
        val jsonStr = gson.toJson(bean)
        val jsonObj = JSONObject(jsonStr)
        val value = jsonObj.get(key) ?: "1"
        allowed = (value == "1")
    } catch (_: Exception) {
    }

    var result = true
    try {
        var notShownToday = false
        // 未启用 ctl_ad 控制 且该位置允许 → 做每日限制判断
        if (!isCtlAdEnabled() && allowed) {
            val currentTimestamp: Long = System.currentTimeMillis()
            val mmkv = KvStore.getMmkv()
            // The timestamp is only read here; an absent entry gives 0, which is not in today's
            // day, so the position counts as not yet shown.
            val recordTimestamp: Long = mmkv.decodeLong(key, 0L)
            val timeZone = TimeZone.getTimeZone("Asia/Shanghai")

            fun isInSameDay(t1: Long, t2: Long, tz: TimeZone): Boolean {
                val diff = t1 - t2
                val msDay = 24L * 60 * 60 * 1000
                if (diff >= msDay || diff <= -msDay) return false
                val d1 = (t1 + tz.getOffset(t1)) / msDay
                val d2 = (t2 + tz.getOffset(t2)) / msDay
                return d1 == d2
            }

            notShownToday = !isInSameDay(currentTimestamp, recordTimestamp, timeZone)
        }
        result = notShownToday
    } catch (_: Exception) {
    }
    return result
}

/**
 * 展示广告入口。
 *
 * 该广告位允许展示时（见 isAdAllowed）请求广告配置，加载成功后展示。
 */
fun showAd(pgtype: String, context: Activity, adapter: AdEventAdapter?) {
    // 判定是否展示
    if (!isAdAllowed(pgtype)) return

    val loader = AdProviderProxy.loader
    val params = AdRequestParams().apply {
        type = 5
        posId = pgtype
        height = 1
        putExtra("gametype", pgtype)
    }

    loader.requestConfigs(
        pgtype,
        params,
        object : LoadCallback<AdShowable> {
            override fun onSuccess(result: AdShowable?): Boolean {
                val showable = result
                // A null result shows nothing but still returns true.
                showable?.show(context, adapter)
                return true
            }

            override fun onError(error: AdException?) {
                // Failure is passed to the adapter as a close, then logged with the position name.
                adapter?.onAdClose()
                AppUtils.logWithTag("ad->onError:$pgtype  ${error?.message}")
            }
        }
    )
}
