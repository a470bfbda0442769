package com.zennora.app

import ad.cache.BaseInterstitialMaterial
import ad.dsp.report.DspUrlStore
import ad.plan.AdPollingConfig
import app.ad.core.AdProviderProxy
import app.download.core.DownloadManager
import task.queue.TaskScheduler

/**
 * The app as each test starts it: a new process, so the ad SDK's process-wide stores start empty,
 * as they do when the app's process starts: unsent tracking URLs, the polled ad plans, the loaded
 * ads, the queued tasks, the reward video on show and the downloads.
 */
class TestApp : App() {
    override fun onCreate() {
        DspUrlStore.processOverUrls.clear()
        DspUrlStore.timeOutUrls.clear()
        AdPollingConfig.getInstance().config = null
        for (pool in listOf(AdProviderProxy.instance.videoPool, AdProviderProxy.instance.materialPool, AdProviderProxy.instance.configPool)) {
            pool.loaders.clear()
        }
        TaskScheduler.getInstance().delayedTasks.clear()
        BaseInterstitialMaterial.showing = false
        super.onCreate()
        // made from the SdkCore that the start makes
        DownloadManager.Holder.INSTANCE.controllers.clear()
        DownloadManager.Holder.INSTANCE.listenersByKey.clear()
    }
}
