package com.zennora.app

import ad.dsp.report.DspUrlStore

/**
 * The app as each test starts it: a new process, so the ad SDK's process-wide stores of unsent
 * tracking URLs start empty, as they do when the app's process starts.
 */
class TestApp : App() {
    override fun onCreate() {
        DspUrlStore.processOverUrls.clear()
        DspUrlStore.timeOutUrls.clear()
        super.onCreate()
    }
}
