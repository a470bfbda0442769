/*
 * A text view that grows by appending styled runs. appendText adds coloured text, and
 * appendClickText adds coloured, sized text that runs a lambda when tapped. Colours are resource
 * ids, resolved through ContextCompat against the view's context.
 */
package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * 文本控件：可追加带颜色的文字和可点击的文字
 */
class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Appends text in the colour of the colour resource given. */
    fun appendText(text: String, color: Int) {
        val span = SpannableString(text)
        // The span covers the whole appended run, from 0 to its length.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(span)
    }

    /** Appends text in the colour and size (sp) given that runs onclick when tapped. */
    fun appendClickText(text: String, color: Int, textSize: Int, onclick: () -> Unit) {
        val textColor = ContextCompat.getColor(context, color)
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onclick()
            override fun updateDrawState(ds: TextPaint) {
                // Setting the colour in updateDrawState replaces the theme's link colour and
                // removes the usual underline.
                ds.color = textColor
                ds.isUnderlineText = false
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(textSize, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(span)
        // Without LinkMovementMethod, taps would not reach the ClickableSpan. It is set again on
        // each clickable append.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
