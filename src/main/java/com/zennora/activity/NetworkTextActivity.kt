/*
 * Speed-test screen: a tap on tvSpeed launches a SpeedTestJob in GlobalScope with this activity,
 * the coroutine scope and a two-decimal formatter. It keeps the Job so onDestroy can cancel it,
 * since GlobalScope does not end with the activity. Two helpers map a percentage or a speed to a
 * gauge angle.
 */
package com.zennora.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.speedtest.SpeedTestJob
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.cyveto.maiqi.databinding.ActivityNetworkTextBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.text.DecimalFormat

class NetworkTextActivity : AacActivity<BaseViewModel>() {
    val viewModel: BaseViewModel by inject()
    /**
     * Java callers see these accessors as putProgress and takeProgress rather than setProgress and
     * getProgress.
     */
    @set:JvmName("putProgress") @get:JvmName("takeProgress")
    var progress = 0
    /** The gauge pointer's angle for the latest speed. */
    var pointerAngle = 0

    private val bindingLazy by lazy {
        ActivityNetworkTextBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityNetworkTextBinding
    }

    override val binding: ActivityNetworkTextBinding
        get() = bindingLazy

    private var speedTestJob: Job? = null


    override fun initListeners() {
        binding.tvSpeed.setOnClickListener {
            // Both clickability and the enabled state are switched off; only clickability is
            // restored 1000 ms later below.
            it.isClickable = false
            binding.tvSpeed.isEnabled = false
            with(this@NetworkTextActivity) {
                val df = DecimalFormat("#.##")
                speedTestJob = GlobalScope.launch {
                    SpeedTestJob(this@NetworkTextActivity, this, df).start()
                }
            }

            it.postDelayed({
                it.isClickable = true
            }, 1000)
        }
    }

    /** Maps a 0..100 percentage onto the 270° gauge; more stays at its end. */
    fun progressToAngle(percent: Int): Float {
        // For example, 50 gives 135.0, and 150 is capped to 100 and gives 270.0.
        return percent.coerceAtMost(100) * 270 * 1.0f / 100
    }

    /** Maps a speed onto the gauge angle, with a different scale for each speed segment. */
    fun speedToAngle(rate: Double): Int {
        // Segments meet at their edges (1→30, 10→90, 30→150, 50→180, 100→240); 20 gives 90+30=120,
        // and anything above 100 stays at 240.
        return when {
            rate <= 1 -> (rate * 30).toInt()
            rate <= 10 -> 30 + (rate * 6).toInt()
            rate <= 30 -> 90 + ((rate - 10) * 3).toInt()
            rate <= 50 -> 150 + ((rate - 30) * 1.5).toInt()
            rate <= 100 -> 180 + ((rate - 50) * 1.2).toInt()
            else -> 240
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolBar.setTitle("", "")
    }

    override fun onDestroy() {
        speedTestJob?.cancel()
        super.onDestroy()
    }

}
