/*
 * Holds app-wide settings: a debuggable flag read once at initialization, a channel value resolved
 * lazily and cached in KvStore, a session tag built from that channel and the install date, plus
 * fixed identifiers, agreement URLs and KvStore key names. isDebug is computed eagerly, so
 * AppGlobals.appContext must be ready before AppConfig is first touched.
 */
package app.config

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.channel.ChannelReader
import app.keepalive.isStr
import app.runtime.AppGlobals
import app.runtime.AppInstallUtils
import app.runtime.KvStore
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat

object AppConfig {

    /**
     * A blank package name or a failed lookup gives false instead of throwing.
     */
    val isDebug: Boolean = run {
        val sysProcessName = AppGlobals.appContext.packageName
        if (sysProcessName.isNullOrBlank()){
            return@run false
        }
        try {
            val packageManager = AppGlobals.appContext.packageManager
            val flags = packageManager.getApplicationInfo(sysProcessName.isStr(""), 0)
            if (flags != null) {
                // The infix and binds tighter than !=, so only the debuggable bit is tested, and
                // other bits in flags do not affect the result.
                return@run flags.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
        }
        false
    }

    /**
     * Reads the cached channel under the appChannel key. When it is empty, the channel is resolved
     * through ChannelReader and stored, so later processes skip the lookup.
     */
    val deviceId: String by lazy {
        var channel = KvStore.getString(appChannel, "")
        if (channel.isEmpty()) {
            if (AppGlobals.application == null) {
                // Fall back to the running Application obtained from ActivityThread
                val application: Application = try {
                    // All four reflection failures become NullPointerException, so the lazy stays
                    // uninitialized and the next access retries.
                    val activityThreadClass = Class.forName("android.app.ActivityThread")
                    val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
                    activityThreadClass.getMethod("getApplication").invoke(activityThread) as Application?
                        ?: throw NullPointerException("u should init first")
                } catch (exception: NoSuchMethodException) {
                    exception.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (exception: IllegalAccessException) {
                    exception.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (exception: InvocationTargetException) {
                    exception.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (exception: ClassNotFoundException) {
                    exception.printStackTrace()
                    throw NullPointerException("u should init first")
                }
                AppGlobals.application = application
            }
            // A null channel is stored as empty, so a later process repeats this lookup.
            channel = ChannelReader.getChannelOrDefault(AppGlobals.application ?: Application(), null) ?: ""
            KvStore.putValue(appChannel, channel)
        }
        channel.isStr(appChannel)
    }
    /**
     * Appends the install date as two-digit year, month and day with the hyphens removed, giving
     * the channel value followed by six digits.
     */
    val sessionTag: String by lazy { deviceId + SimpleDateFormat("yy-MM-dd")
        .format(AppInstallUtils.appInstallTime)
        .replace("-", "")
    }

    // 基础信息
    val appId = "YOUR_APP_ID"

    /**
     * Used both as the KvStore key for the cached channel and as the argument passed to isStr.
     */
    val appChannel: String = "gfwifi1"
    val buildId = "d77e414"

 
    // 协议
    val userAgreementUrl get() = HostSetting.url("https://h5.vendor.example/html/rule/userAgreement.html")
    /**
     * Like the line above, this getter re-runs HostSetting.url on every read instead of keeping
     * one URL.
     */
    val privacyPolicyUrl get() = HostSetting.url("https://h5.vendor.example/html/rule/privacyPolicy.html")

    // 通用开关
    val keyAgreePrivacy: String = "sp_agree_privacy" // 是否同意了隐私协议
    val keyPassPermission: String = "sp_pass_permission" // 是否通过权限

    // 功能开关
    val keySplashShowTime: String = "sp_splash_show_time" // 开屏上一次展示的时间
    val keyPollingControl: String = "sp_polling_control" // 是否开启了轮询控制器
    val keyRebootTime: String = "sp_reboot_time" // 下次重启的时间
    val keyControlState: String = "sp_control_state" // 控制器开关保存状态

}
