package com.zennora.app

import ad.cache.BaseInterstitialMaterial
import ad.dsp.report.DspUrlStore
import ad.plan.AdPollingConfig
import ad.plan.AdPollingConfig2
import app.activity.ActivityTracker
import app.ad.core.AdProviderProxy
import app.applist.AttributionTracker
import app.download.core.DownloadManager
import app.sdk.api.AppEnvironmentWrapper
import task.queue.TaskScheduler

/**
 * The app as each test starts it: a new process, so the ad SDK's process-wide stores start empty,
 * as they do when the app's process starts: unsent tracking URLs, the polled ad plans, the loaded
 * ads, the queued tasks, the reward video on show, the started activities, the attribution lookup and the downloads.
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
        ActivityTracker.startedActivityCount = 0
        ActivityTracker.visibleActivityCount = 0
        ActivityTracker.wasForeground = false
        ActivityTracker.wasVisible = false
        AttributionTracker.InstanceHolder.mInstance.requesting.set(false)
        super.onCreate()
        AdPollingConfig2.getInstance().sdkContext = AppEnvironmentWrapper.defaultInstance
        // made from the environment and the SdkCore that the start makes
        DownloadManager.Holder.INSTANCE.controllers.clear()
        DownloadManager.Holder.INSTANCE.listenersByKey.clear()
    }
}
