/*
 * Result screen for a speed test: download and upload speeds come from the intent extras downKey
 * and upKey, and the ping comes from PingStats, each shown with at most two decimals. It also
 * shows a percentage drawn at random from a band picked by download speed. It then shows an ad
 * with a SpeedTestAdListener and loads another into adv.
 */
package com.zennora.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.ads.control.showAd
import app.keepalive.AppUtils
import app.net.ping.PingStats
import app.speedtest.SpeedTestAdListener
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.cyveto.maiqi.databinding.ActivityNetWorkTestCompleteBinding
import org.koin.android.ext.android.inject
import java.text.DecimalFormat

class NetWorkTestCompleteActivity : AacActivity<BaseViewModel>() {

    @JvmField
    var downSpeed: Double = 0.00
    var upSpeed: Double = 0.00
    val viewModel: BaseViewModel by inject()

    private val bindingLazy by lazy {
        ActivityNetWorkTestCompleteBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, layoutInflater) as ActivityNetWorkTestCompleteBinding
    }

    override val binding: ActivityNetWorkTestCompleteBinding
        get() = bindingLazy

    override fun initData(savedInstanceState: Bundle?) {
        val df = DecimalFormat("#.##")
        // Falls back to the last ping when the average is exactly 0.0; "#.##" turns 12.345 into
        // "12.35" and 20.0 into "20".
        binding.tvPing.text = "${df.format(PingStats.avgTime.takeIf { it != 0.0 } ?: PingStats.lastTime)}" + ""
        binding.toolBar.setTitle("", "")
        AppUtils.safe {
            // Missing extras give 0.0, which falls in the lowest band.
            downSpeed = intent.getDoubleExtra("downKey", 0.0)
            upSpeed = intent.getDoubleExtra("upKey", 0.0)
        }

        binding.tvDownload.text = "${df.format(downSpeed)}" + ""
        binding.tvUpload.text = "${df.format(upSpeed)}" + ""

        // Ranges are inclusive and checked in order, so a boundary goes to the lower band: 2.0
        // gives 30–45% and 5.0 gives 60–70%, while values above 10 or below 0 reach else.
        binding.rate.text = when {
            downSpeed in 0.0..2.0 -> {
                "${(30..45).random()}%"
            }

            downSpeed in 2.0..3.0 -> {
                "${(45..60).random()}%"
            }

            downSpeed in 3.0..5.0 -> {
                "${(60..70).random()}%"
            }

            downSpeed in 5.0..10.0 -> {
                "${(70..80).random()}%"
            }

            else -> {
                "${(80..90).random()}%"
            }
        }

        with(this@NetWorkTestCompleteActivity) {
            showAd("speedqp", this, SpeedTestAdListener(this))
        }
        binding.adv.loadAd("speeddb", null, 16)
    }
}
