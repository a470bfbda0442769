package com.zennora.app

import com.melrivik.thirdlibrary.base.BaseApp
import app.support.DeviceHelper
import com.tencent.mmkv.MMKV
import com.zennora.model.AppViewModel

class App : BaseApp() {

    companion object {
        /** The process-wide view model: control config, delayed work, Wi-Fi state shared by screens. */
        lateinit var appModel: AppViewModel
    }

    override fun onCreate() {
        super.onCreate()
        // KvStore reads MMKV when first touched
        MMKV.initialize(this)
        DeviceHelper.init(this)
        appModel = AppViewModel(this)
    }
}
