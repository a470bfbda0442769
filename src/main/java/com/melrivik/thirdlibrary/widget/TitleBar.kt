/*
 * Builds a title bar in code, stacked vertically. The first row is 48 dp tall and holds a back
 * icon at the start, a centred title and an action area at the end. Below it come a hidden
 * subtitle and a separator line. The views are passed to TitleBarBinding for callers. setTitle
 * changes the title text and tints the title and the back icon together.
 */
package com.melrivik.thirdlibrary.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melrivik.thirdlibrary.databinding.TitleBarBinding

/**
 * 标题栏：返回键、居中标题、右侧操作区、副标题和底部分隔线
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val binding: TitleBarBinding

    init {
        orientation = VERTICAL
        val dp = resources.displayMetrics.density
        val main = RelativeLayout(context)
        val iconImage = ImageView(context).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setPadding((12 * dp).toInt(), (12 * dp).toInt(), (12 * dp).toInt(), (12 * dp).toInt())
            // The tap closes the page only when the view's context is an Activity; in any other
            // context it does nothing.
            setOnClickListener { (context as? Activity)?.finish() }
        }
        main.addView(iconImage, RelativeLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt()).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        })
        val titleText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }
        // The title is centred in the whole row, not between the icon and the actions, so a long
        // title can run under them.
        main.addView(titleText, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        val actionLayout = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        main.addView(actionLayout, RelativeLayout.LayoutParams(-2, -1).apply { addRule(RelativeLayout.ALIGN_PARENT_END) })
        val imageView = ImageView(context)
        // imageView and imageIcon are passed to the binding without being added to any layout.
        val imageIcon = ImageView(context)
        addView(main, LayoutParams(-1, (48 * dp).toInt()))
        val subtitleText = TextView(context).apply { visibility = View.GONE }
        addView(subtitleText, LayoutParams(-1, -2))
        val separatorView = View(context).apply { setBackgroundColor(0x1A000000) }
        // The height of 1 is a raw pixel, not a dp value; 0x1A000000 is a mostly transparent
        // black.
        addView(separatorView, LayoutParams(-1, 1))
        binding = TitleBarBinding(this, iconImage, titleText, actionLayout, main, imageView,
            separatorView, imageIcon, subtitleText)
    }

    /** Shows title in the colour given as #RRGGBB; an empty colour keeps the current one. */
    fun setTitle(title: String, strColor: String) {
        binding.titleText.text = title
        if (strColor.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, and by
            // that point the new title has already been set.
            val color = Color.parseColor(strColor)
            binding.titleText.setTextColor(color)
            binding.iconImage.setColorFilter(color)
        }
    }
}
