/*
 * Inflates a layout holding an animation view and sets it to loop a bundled asset. From then on,
 * window visibility decides whether the animation plays or is paused, and detaching from the
 * window cancels it.
 */
package com.zennora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cyveto.maiqi.databinding.AdapterScanWifiViewBinding

class ScanWifiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding:AdapterScanWifiViewBinding? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding?.lottieView?.cancelAnimation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Plays on becoming visible; INVISIBLE and GONE both pause, so the loop does not run while
        // the window is hidden.
        if(visibility == VISIBLE){
            binding?.lottieView?.playAnimation()
        }else{
            binding?.lottieView?.pauseAnimation()
        }
    }

    init {
        // attachToParent is true, so the inflated root is added as a child of this LinearLayout.
        binding = AdapterScanWifiViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding?.lottieView?.setAnimation("anim_home_wifi_sousuo.json")
        binding?.lottieView?.loop(true)
    }
}
