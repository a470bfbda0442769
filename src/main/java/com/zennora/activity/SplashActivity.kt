/*
 * A 0 to 100 animator over 1.5 s feeds SplashProgressListener and SplashAnimationListener. The
 * permission result hands control to SplashLaunchAction with the control bean from AppHelper. The
 * activity is also its own AdStateListener: a shown ad hides the progress row, and a closed or
 * failed ad calls splashNext. splashNext records the time and opens MainActivity once per
 * instance.
 */
package com.zennora.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ad.listener.AdStateListener
import app.config.AppConfig
import app.runtime.KvStore
import app.speedtest.SplashAnimationListener
import app.speedtest.SplashLaunchAction
import app.speedtest.SplashProgressListener
import app.util.AppHelper
import com.cyveto.maiqi.databinding.ActivitySplashBinding
import com.melrivik.thirdlibrary.base.AacActivity
import com.zennora.MainActivity
import com.zennora.model.SplashViewModel
import org.koin.android.ext.android.inject

/**
 * 启动页：进度动画 → 控制配置 → 隐私协议 → 权限 → 开屏广告 → 首页
 */
class SplashActivity : AacActivity<SplashViewModel>(), AdStateListener {

    /**
     * Koin's inject resolves the view model lazily, on first access.
     */
    val viewModel: SplashViewModel by inject()

    override val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /** Whatever the user answers, the permission step counts as passed and the launch goes on. */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The result map is ignored. The flag is written before SplashLaunchAction runs, so
            // anything that reads it from KvStore already sees it.
            KvStore.putValue(AppConfig.keyPassPermission, true)
            // The launch goes on with the control bean as it is at this moment.
            SplashLaunchAction(this).invoke(AppHelper.getControlBean())
        }

    /**
     * Kept so that onDestroy can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Ad close, ad error and other paths can all call splashNext; this flag lets only the first
     * call go through.
     */
    private var nextStarted = false

    override fun initData(savedInstanceState: Bundle?) {
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 1500
            addUpdateListener(SplashProgressListener(this@SplashActivity))
            addListener(SplashAnimationListener(this@SplashActivity))
            start()
        }
    }

    /** Leaves the splash for the main screen, once. */
    fun splashNext() {
        // Also stops a launch after the activity has begun finishing.
        if (nextStarted || isFinishing) return
        nextStarted = true
        // The time is saved before MainActivity starts.
        KvStore.putValue(AppConfig.keySplashShowTime, System.currentTimeMillis())
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onAdShow() {
        // Once an ad is on screen the progress row is hidden.
        binding.llProgress.visibility = android.view.View.GONE
    }

    /**
     * A click does not move on; only close or error does.
     */
    override fun onAdClick() {}

    override fun onAdClose() = splashNext()

    override fun onAdError(code: Int, message: String?) = splashNext()

    override fun onDestroy() {
        // ValueAnimator.cancel still delivers onAnimationCancel and onAnimationEnd to the
        // listeners, so SplashAnimationListener is called once more here.
        animator?.cancel()
        super.onDestroy()
    }
}
