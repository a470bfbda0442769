/*
 * Shows a title and a detection status icon, both read from XML attributes at inflation, with the
 * loading animation started at once. setDecectStatus later swaps the icon for status 0, 1 or 2 and
 * starts or stops that animation to match.
 */
package com.zennora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.LayoutWifiDetectItemViewBinding
import kotlin.properties.Delegates

class WifiDetectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Delegates.notNull throws if this is read before init assigns it.
     */
    private var binding: LayoutWifiDetectItemViewBinding by Delegates.notNull()

    init {
        binding = LayoutWifiDetectItemViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.wifi_detect_item)

        // The title is null when the attribute is absent; the icon falls back to the loading
        // image.
        val text = obtainStyledAttributes.getString(R.styleable.wifi_detect_item_item_title)
        val detectStatus = obtainStyledAttributes.getResourceId(
            R.styleable.wifi_detect_item_item_detect_status,
            R.mipmap.wifi_detect_status_loading
        )
        // Recycled only after both values are read, since the TypedArray must not be used
        // afterwards.
        obtainStyledAttributes.recycle()

        binding.title.text = text
        binding.imDetectStatus.setImageResource(detectStatus)
        binding.imDetectStatus.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading))
    }

    /**
     * Gives an empty string rather than null when the title has no text.
     */
    fun getText() = binding.title.text?.toString() ?: ""

    //0:检测中，1:检测失败，2:检测通过
    fun setDecectStatus(status: Int) {
        // Status 0 clears any running animation before restarting it; 1 and 2 stop it and show the
        // warning or success icon; other values change nothing.
        when (status) {
            0 -> {
                binding.imDetectStatus.setImageResource(R.mipmap.wifi_detect_status_loading)
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.loading)
                )
            }

            1 -> {
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.setImageResource(R.mipmap.wifi_detect_status_warn)
            }

            2 -> {
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.setImageResource(R.mipmap.wifi_detect_status_suc)
            }
        }
    }

}
