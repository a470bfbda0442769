/*
 * Runs a timed safety check for the connected Wi-Fi network. An animator steps through six detect
 * items, showing each item's text and marking it. At the last step it opens
 * SafeextCompleteActivity and closes itself. initListeners must fill detectItems before it starts
 * the animator, because the update listener indexes that list. onDestroy cancels the animator and
 * detaches its listeners.
 */
package com.zennora.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseApp
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.zennora.ui.WifiDetectItemView
import com.cyveto.maiqi.databinding.ActivitySafeTextBinding
import org.koin.android.ext.android.inject

class SafeTextActivity : AacActivity<BaseViewModel>() {

    private val viewModel: BaseViewModel by inject()
    /**
     * Counts from -1 to 5 over eight seconds. The -1 start gives a lead-in stretch where no item
     * is marked. The same integer can arrive in several consecutive frames.
     */
    private val progressAnimator = ValueAnimator.ofInt(-1, 5).setDuration(8000)
    private var detectItems: ArrayList<WifiDetectItemView> = arrayListOf()

    // Each animated value from 0 to 5 marks one detect item; 5 also finishes the test.
    private val updateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Int
            if (value in 0..5) {
                // Values 0..5 map straight onto the six items added in initListeners. For example,
                // value 3 shows and marks detectItem04.
                binding.tvDescribe.text = detectItems[value].getText()
                detectItems[value].setDecectStatus(2)
            }
            if (value == 5) {
                binding.tvDetect.text = "检测完成"
                binding.lottieSafeText.pauseAnimation()

                // Value 5 can arrive in more than one frame. After finish() isFinishing is true,
                // so the complete screen is started only once.
                if (!isFinishing) {
                    startActivity(
                        Intent(
                            this@SafeTextActivity, SafeextCompleteActivity::class.java
                        )
                    )
                    finish()
                }
            }
        }

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolBar.setTitle(
            title = "安全测试",
            strColor = "#ffffff",
        )
        val wm =
            BaseApp.context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // Surrounding double quotes are stripped from the SSID, and a null SSID shows as empty
        // text.
        binding.tvWifiName.text = wm.connectionInfo.ssid?.removeSurrounding("\"") ?: ""
    }

    // Inflated through the binding's generated static inflate method.
    private val viewBinding: ActivitySafeTextBinding by lazy {
        ActivitySafeTextBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySafeTextBinding
    }

    override val binding: ActivitySafeTextBinding
        get() = viewBinding

    override fun initListeners() {
        // Order matters: each list position must match its animated value, and the list must be
        // full before start() below begins delivering updates.
        detectItems.add(binding.detectItem01)
        detectItems.add(binding.detectItem02)
        detectItems.add(binding.detectItem03)
        detectItems.add(binding.detectItem04)
        detectItems.add(binding.detectItem05)
        detectItems.add(binding.detectItem06)
        progressAnimator.addUpdateListener(updateListener)
        progressAnimator.start()
    }

    /**
     * Cancelling the animator and removing its listeners keeps later frames from touching the
     * binding or starting an activity after this screen is destroyed.
     */
    override fun onDestroy() {
        if (progressAnimator.isRunning) {
            progressAnimator.cancel()
        }
        progressAnimator.removeUpdateListener(updateListener)
        progressAnimator.removeAllUpdateListeners()
        super.onDestroy()
    }

}
