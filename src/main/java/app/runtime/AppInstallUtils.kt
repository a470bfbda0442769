/*
 * Answers two questions about the app. It reads when this package was first installed from the
 * package manager, through AppGlobals.appContext. It also checks whether a given package name
 * exactly matches one of the listed app-store packages.
 */
package app.runtime

/**
 * app应用信息获取
 */
object AppInstallUtils {

    /**
     * 各大应用市场，包名
     */
    private val marketPackageName = arrayListOf(
        "com.xiaomi.market",        //小米
        "com.lenovo.leos.appstore", //联想
        "com.oppo.market",          //oppo
        "com.bbk.appstore",         //vivo
        "com.meizu.mstore",         //魅族
        "zte.com.market",           //中兴
        "com.huawei.appmarket"      //华为

    )

    /**
     * This list is checked together with marketPackageName, and the split into two lists does not
     * change isPackageExcluded's answer.
     */
    private val otherMarketPackageName = arrayListOf(
        "com.tencent.android.qqdownloader",     //应用宝
        "com.qihoo.appstore",                   //360助手
        "com.wandoujia.phoenix2",               //豌豆荚
        "com.baidu.appsearch",                  //百度手机助手
        "com.pp.assistant"                      //PP助手
    )

    /**
     * 获取app 安装时间
     */
    val appInstallTime: Long
        get() {
            // firstInstallTime is in milliseconds since the epoch.
            val packageManager = AppGlobals.appContext.packageManager
            return packageManager.getPackageInfo(
                AppGlobals.appContext.packageName,
                0
            ).firstInstallTime
        }

    /**
     * 是否为应用市场的包
     */
    fun isPackageExcluded(packageName: String): Boolean =
        packageName in marketPackageName || packageName in otherMarketPackageName
}
