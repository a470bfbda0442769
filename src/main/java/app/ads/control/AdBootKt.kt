/*
 * Decides whether the splash ad is due from the whole days since install, today's launch count and
 * the time since the last splash display. It reads the launch record that countDailyReboot writes,
 * so that counter should run on launch before this check.
 */
package app.ads.control

import app.config.AppConfig
import app.keepalive.AppUtils
import app.runtime.AppInstallUtils
import app.runtime.KvStore
import app.util.AppHelper
import com.zennora.net.bean.ControlBean
import com.zennora.net.bean.ReBootTimesBean
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs

/**
 * 是否应展示开屏广告。
 *
 * 安装天数与启动次数达到要求，且距上次开屏展示已超过 300 秒时返回 true。
 */
fun isBootAdDue(): Boolean {
    val advBootList: List<ControlBean.AdvBootItem>? = AppHelper.getControlBean().adv_boot
    val item: ControlBean.AdvBootItem = AppUtils.nonNullList(advBootList).let {
        if (it.size > 0) it[0] else ControlBean.AdvBootItem::class.java.newInstance()
    }

    val dayBootAdvertNum: String = "300"
    if (dayBootAdvertNum.isNotEmpty()) {
        val installTime: Long = AppInstallUtils.appInstallTime
        val currentTme = System.currentTimeMillis()
        val formatNew = SimpleDateFormat("yyyy-MM-dd")
        val installTimeNew = SimpleDateFormat(
            if ("yyyy-MM-dd".isEmpty()) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
        ).format(installTime)
        val installDateNew = formatNew.parse(installTimeNew)
        val currentTimeNew = SimpleDateFormat(
            if ("yyyy-MM-dd".isEmpty()) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
        ).format(currentTme)
        val currentDateNew = formatNew.parse(currentTimeNew)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val startDate = simpleDateFormat.parse(simpleDateFormat.format(installDateNew))
        val endDate = simpleDateFormat.parse(simpleDateFormat.format(currentDateNew))
        val fromCal = Calendar.getInstance()
        fromCal.time = startDate
        val fromTimeInMillis = fromCal.timeInMillis
        val toCal = Calendar.getInstance()
        toCal.time = endDate
        val toTimeInMillis = toCal.timeInMillis
        // Whole days between the two local midnights, e.g. installed at 23:00 yesterday and
        // checked at 01:00 today gives 86400000 / 86400000 = 1.
        val diff = abs(((toTimeInMillis - fromTimeInMillis) / 86400000).toString().toInt())
        var limitTimes = 0
        // The required day count parses to 0, so any non-negative difference passes.
        limitTimes = AppUtils.parseIntOrDefault("0".toString(), 0)
        if (diff >= limitTimes) {
            val reboots = KvStore.getObject(
                AppConfig.keyRebootTime, ReBootTimesBean::class.java
            ) ?: ReBootTimesBean::class.java.newInstance()
            // Fewer than one recorded launch today means no ad; a missing record falls back to a
            // fresh ReBootTimesBean.
            if (reboots.times < AppUtils.parseIntOrDefault("1", -1)) {
                return false
            }
            val lastAdvShowTime = KvStore.getMmkv().decodeLong(AppConfig.keySplashShowTime, 0L)
            // A stored time of 0 (never shown, or cleared at a new day by countDailyReboot) makes
            // the ad due; otherwise it is due once 300000 ms have passed, e.g. a splash shown 200
            // s ago gives 200000 < 300000, so the result is false.
            return !if (lastAdvShowTime == 0L) false
            else abs(
                lastAdvShowTime - System.currentTimeMillis()
            ) < AppUtils.parseLongOrDefault("300", 0L) * 1000
        }
    }
    return false
}
