/*
 * A row with a title, subtitle and status icon. The init block reads all three from XML attributes
 * and starts the icon's animation at once. setDecectStatus later swaps the icon: 0 shows the
 * default icon and restarts the animation, while 1 and 2 stop it and show fixed icons.
 */
package com.zennora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.LayoutUpSpeedItemViewBinding
import kotlin.properties.Delegates

class SpeedUpItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Reading binding before init assigns it throws IllegalStateException.
     */
    private var binding by Delegates.notNull<LayoutUpSpeedItemViewBinding>()

    // 0 扫描中
    fun setDecectStatus(status:Int){
        // Any status other than 0, 1 or 2 leaves the icon and animation unchanged.
        when(status){
            0-> {
                binding.imDetectStatus.setImageResource(R.mipmap.icon_detect_rotate)
                // Clears any running animation first so the new one replaces it rather than being
                // ignored.
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_middle_center))
            }
            1-> {
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.setImageResource(R.mipmap.icon_detect_second)
            }
            2->{
                binding.imDetectStatus.clearAnimation()
                binding.imDetectStatus.setImageResource(R.mipmap.icon_detect_normal)
            }
        }
    }

    init {
        binding = LayoutUpSpeedItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.speed_up_item)
        val titleStr = ta.getString(R.styleable.speed_up_item_title)
        val subTitle = ta.getString(R.styleable.speed_up_item_subtitle)
        // Falls back to icon_detect_rotate when the layout sets no icon attribute.
        val icon = ta.getResourceId(R.styleable.speed_up_item_icon, R.mipmap.icon_detect_rotate)
        // The typed array is recycled only after every attribute is read, and must not be used
        // afterwards.
        ta.recycle()
        binding.tvTitle.text=titleStr
        binding.tvSubtitle.text=subTitle
        binding.imDetectStatus.setImageResource(icon)
        // Starts whatever icon was set, even a custom one from XML.
        binding.imDetectStatus.startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_middle_center))
    }
}
