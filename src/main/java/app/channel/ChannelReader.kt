package app.channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道信息：读取清单 application 下的 meta-data
 */
object ChannelReader {

    private const val KEY_CHANNEL = "channel"

    /** The meta-data value under channelKey, or null when there is none. */
    fun getApkValue(context: Context, channelKey: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(channelKey)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun getChannelOrDefault(context: Context, default: String?): String? =
        getApkValue(context, KEY_CHANNEL) ?: default
}
