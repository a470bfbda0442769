/*
 * Shows a float in a TextView; assigning number renders it with grouping separators and one
 * decimal, so 12345.67 becomes "12,345.7" in an English locale.
 */
package com.zennora.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 自定义数字TextView
 */
class RollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val duration =1500

    var number: Float = 0f
        set(value) {
            field = value
            text = String.format("%,.1f", value)
        }
}
