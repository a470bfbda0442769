package com.zennora.app

import app.ad.AdSlot
import app.ad.core.AdProviderProxy
import app.ads.AdNetworks
import app.ads.control.countDailyReboot
import app.config.AppConfig
import app.download.SdkCore
import app.news.di.appModule
import app.runtime.KvStore
import app.support.DeviceHelper
import app.player.factory.PlayerFactory
import com.melrivik.thirdlibrary.base.BaseApp
import com.tencent.mmkv.MMKV
import com.xm.xmcommon.XMCommonManager
import com.xm.xmlog.XMLogManager
import com.zennora.model.AppViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

open class App : BaseApp() {

    companion object {
        /** The process-wide view model: control config, delayed work, Wi-Fi state shared by screens. */
        lateinit var appModel: AppViewModel
    }

    override fun onCreate() {
        super.onCreate()
        // KvStore reads MMKV when first touched
        MMKV.initialize(this)
        appModel = AppViewModel(this)
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        // The ad SDK's host environment, then its sources and plans
        DeviceHelper.init(this)
        SdkCore.instance = SdkCore(this, AdSlot.Builder().player(PlayerFactory()).build())
        AdProviderProxy.init()
        AdNetworks.init(this)
        countDailyReboot()
        // A user who agreed before gets the SDKs at once; a first run waits for the consent dialog
        if (KvStore.getBoolean(AppConfig.keyAgreePrivacy, false)) {
            XMCommonManager.getInstance().init()
            XMLogManager.getInstance().init()
        }
    }
}
