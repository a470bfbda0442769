/*
 * Plays a Lottie animation, loads the wifispeeddb ad into binding.adv and runs two 6-second
 * animators side by side. One animator marks the three detect items, and the other counts the
 * shown percentage up to a random target. When the step animator reaches 2, the title changes, the
 * Lottie pauses and the wifispeedqp ad is shown. onDestroy cancels both animators.
 */
package com.zennora.activity

import android.animation.ValueAnimator
import android.os.Bundle
import app.ads.control.showAd
import app.speedtest.SpeedUpVisibilityListener
import app.speedtest.WifiSpeedAdListener
import app.tab.ui.PercentAnimListener
import com.cyveto.maiqi.databinding.ActivitySpeedUpUpBinding
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel

/**
 * 网络加速：三项依次优化，提速百分比滚动到结果
 */
class SpeedUpUpActivity : AacActivity<BaseViewModel>() {

    /**
     * lazy inflates the binding on first access.
     */
    override val binding: ActivitySpeedUpUpBinding by lazy { ActivitySpeedUpUpBinding.inflate(layoutInflater) }

    /** Three steps over 6 s; -1 marks none at the start. */
    private val progressAnimator = ValueAnimator.ofInt(-1, 2).setDuration(6000)
    /**
     * The target is picked once, when the activity object is made; for example, 27 counts from 0
     * to 27.0 over 6 s.
     */
    private val percentAnimator = ValueAnimator.ofFloat(0f, (15..35).random().toFloat()).setDuration(6000)

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolBar.setTitle("网络加速", "#ffffff")
        binding.lottieSpeedUp.playAnimation()
        binding.adv.loadAd("wifispeeddb", SpeedUpVisibilityListener(this), 16)
        val items = listOf(binding.detectItem01, binding.detectItem02, binding.detectItem03)
        progressAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            // IntEvaluator truncates -1 + 3 × fraction. So -1 appears only on the first frame, 0
            // until two thirds through, 1 after that, and 2 only on the last frame. An item may be
            // set again on every frame that holds its value.
            if (value in 0..2) items[value].setDecectStatus(2)
            // Because 2 comes only at the end, this block runs when the 6 s are over. isFinishing
            // keeps the ad from showing once the activity is leaving.
            if (value == 2 && !isFinishing) {
                binding.tvSpedding.text = "加速完成"
                binding.lottieSpeedUp.pauseAnimation()
                showAd("wifispeedqp", this, WifiSpeedAdListener(this))
            }
        }
        // The cast matches the ofFloat animator's values.
        percentAnimator.addUpdateListener { binding.tvSpeedUp.number = it.animatedValue as Float }
        percentAnimator.addListener(PercentAnimListener(binding.tvSpeedUp))
        progressAnimator.start()
        percentAnimator.start()
    }

    /**
     * cancel does not jump to the end value, so the completion block and its ad cannot run after
     * destroy.
     */
    override fun onDestroy() {
        progressAnimator.cancel()
        percentAnimator.cancel()
        super.onDestroy()
    }
}
