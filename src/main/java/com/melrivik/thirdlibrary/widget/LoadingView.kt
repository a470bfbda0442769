/*
 * Builds a loading overlay in code: a 64 dp Lottie animation centred over a full-size
 * ConstraintLayout, with a line of text at the bottom centre. Every view created here is passed to
 * LoadingViewBinding, and callers reach the views through binding.
 */
package com.melrivik.thirdlibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.melrivik.thirdlibrary.databinding.LoadingViewBinding
import com.melrivik.thirdlibrary.widget.shapview.ShapeView

/**
 * 加载中：居中的 Lottie 动画与提示文字
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: LoadingViewBinding

    init {
        // 64 dp converted to pixels; at density 3 this is 192.
        val size = (64 * resources.displayMetrics.density).toInt()
        val root = ConstraintLayout(context)
        val layout = ConstraintLayout(context)
        val image = ImageView(context)
        val animation = LottieAnimationView(context)
        val shape = ShapeView(context)
        val text = TextView(context).apply { gravity = Gravity.CENTER }
        root.addView(layout, LayoutParams(-1, -1))
        // Only root, animation and text are added to this view; image and shape reach the binding
        // without a parent.
        addView(root, LayoutParams(-1, -1))
        addView(animation, LayoutParams(size, size, Gravity.CENTER))
        addView(text, LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        binding = LoadingViewBinding(root, image, animation, layout, shape, text)
    }
}
