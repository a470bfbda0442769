/*
 * Shared view model that fetches a remote control config, caches it in memory and in KvStore, and
 * hands it to callers through a callback. loadControlConfig returns the last value while the
 * polling interval has not passed since the last successful fetch. Otherwise it launches a request
 * on the main dispatcher, and on success it updates controlLiveData, the timestamp, the interval
 * and the stored copy before calling back. getUrl lazily fills a host map, and launchDelayed runs
 * a block after a delay outside the view model's own scope.
 */
package com.zennora.model

import android.app.Application
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.runtime.AppGlobals
import app.runtime.AppInstallUtils
import app.runtime.KvStore
import app.callback.DefaultCallback
import app.keepalive.AppUtils
import app.config.AppConfig
import app.config.HostSetting
import app.news.load.SafeRequestCoroutine
import app.wifi.net.Api
import app.wifi.net.PollingClient
import com.zennora.livedata.SafeMutableLiveData
import com.zennora.net.bean.ControlBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Retrofit

open class AppViewModel(application: Application) : AndroidViewModel(application) {

     var controlLiveData = SafeMutableLiveData<ControlBean>()
    /**
     * Zero makes the first loadControlConfig call always fetch, because the elapsed time then
     * exceeds any interval.
     */
    private var lastUpdateTime = 0L
    /**
     * Milliseconds; 1800000 is 30 minutes, and the value is replaced after each successful fetch.
     */
    private var pollingInterval = 1800000L
    var urlMap: HashMap<String, String> = hashMapOf()
    val scanResultLiveData:MutableLiveData<ScanResult> = MutableLiveData()
    /** A network whose unlock failed. */
    val connectErrorLive: MutableLiveData<ScanResult> = MutableLiveData()
    fun getUrl(domain: String): String? {
        // Only the "control" key is ever filled here, so any other domain without an entry returns
        // null.
        if (urlMap[domain].isNullOrEmpty()) {
            if (AppConfig.isDebug) {
                urlMap["control"] = HostSetting.url("http://test-polling.example")
            } else {
                urlMap["control"] = HostSetting.url("https://polling.example")
            }

        }
        return urlMap[domain]
    }


    fun loadControlConfig(func: (ControlBean?) -> Unit) {
        // 如果距离上次更新时间小于轮询间隔，使用缓存
        if (System.currentTimeMillis() - lastUpdateTime < pollingInterval) {
            func(controlLiveData.value)
            return
        }

        viewModelScope.launch(Dispatchers.Main) {
            SafeRequestCoroutine(
                block = {
                    (PollingClient.retrofit ?: Retrofit::class.java.newInstance())
                        .create(Api::class.java)
                        .fetchPollingConfig(
                            appId = AppConfig.appId,
                            deviceId = AppConfig.deviceId,
                            log = AppConfig.sessionTag,
                            version = with(AppGlobals.appContext) {
                                // The version is empty when the package is excluded or when its
                                // package info cannot be found.
                                if (AppInstallUtils.isPackageExcluded(packageName)) {
                                    ""
                                } else {
                                    try {
                                        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        ""
                                    }
                                }
                            }
                        )
                },
                callback = object : DefaultCallback<ControlBean>() {
                    // A failure leaves lastUpdateTime unchanged, so the next call fetches again
                    // instead of returning the cached value.
                    override fun onFailure(code: Int, msg: String) {
                        func(null)
                    }

                    override fun deliver(data: ControlBean?) {
                        // 更新 LiveData
                        controlLiveData.value = data
                        // The timestamp is set before the interval is recomputed, so the new
                        // interval governs the next cache check.
                        lastUpdateTime = System.currentTimeMillis()

                        // 解析新的轮询间隔
                        pollingInterval = AppUtils.parseLongOrDefault(
                            (data ?: ControlBean()).polling_time,
                            default = 1800L
                        ) * 1000
                        // polling_time is read as seconds: "600" gives 600000 ms, and "0" gives 0,
                        // which this line resets to the 30-minute default.
                        if (pollingInterval == 0L) pollingInterval = 1800000L
                        /* 缓存配置 */
                        KvStore.putObject(
                            AppConfig.keyPollingControl ,
                            data ?: ControlBean()
                        )


                        // 返回数据
                        func(data)
                        if ("" == "false") {
                            KvStore.putValue(AppConfig.keyControlState , "false")
                        }
                    }
                }
            ).execute()
        }
    }

    /**
     * Runs on GlobalScope, so the delay outlives this view model being cleared; any exception from
     * the delay or the block, cancellation included, is swallowed.
     */
    fun launchDelayed(time:Long ,block: () -> Unit ){
        GlobalScope.launch(Dispatchers.Main) {
                try {
                    delay(time)
                    block()

                } catch (e: Exception) {

                }finally {
                    // 结束后取消本协程的作用域
                    cancel()
                }
            }
    }


}
