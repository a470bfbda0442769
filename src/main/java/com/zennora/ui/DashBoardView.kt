/*
 * Draws a speedometer-style gauge. The 270° arc starts at 135°, the lower left. A translucent blue
 * track sits under a white progress arc, with the current value, a "Mbps" label and fixed scale
 * labels 0, 25, 50, 75 and 100 on top. onSizeChanged must run before onDraw, because it creates
 * arcRect (dereferenced with !!) and sets centerX and width. setProgressNum stores a new value and
 * arc sweep, then posts a redraw. All geometry comes from the content width alone, so the drawing
 * is a width-by-width square and the view's height is ignored.
 */
package com.zennora.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class DashBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Uses the system display metrics rather than this view's resources, and truncates the result
     * with toInt.
     */
    fun dpToPx(dp : Int):Int{
        val res = Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), res.getDisplayMetrics()).toInt()
    }

    fun spToPx(sp : Int):Int{
        val res = Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), res.getDisplayMetrics()).toInt()
    }

    //圆弧起始角度
    private val startAngle = 135
    //圆弧扫过角度
    private val totalSweep = 270

    /**
     * One Paint is shared by every draw call, and each block resets it first so stroke, colour and
     * text size do not carry over.
     */
    var paint:Paint? = Paint()
    //弧形矩形区域
    var arcRect: RectF? = null

    //圆弧宽度
    var strokeWidth: Float = dpToPx(16).toFloat()

    //中心点X坐标
    var centerX:Float = 0.0f

    //进度圆弧扫过角度
    var progressSweep:Float = 0.0f

    //进度值
    var progress:Double = 0.0
    /**
     * Content width, meaning the view width minus horizontal padding. Inside this class the name
     * refers to this field rather than the view's full width, which is why onSizeChanged calls
     * getWidth() explicitly.
     */
    private var width = 0;

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shifts the origin to the content area so arcRect and every text position are measured
        // inside the padding.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        paint?.reset()
        paint?.setAntiAlias(true)
        paint?.setStrokeCap(Paint.Cap.ROUND)
        paint?.setStyle(Paint.Style.STROKE)
        paint?.setStrokeWidth(strokeWidth.toFloat())
        paint?.color = Color.parseColor("#33076EFE")
        canvas?.drawArc(arcRect!!, startAngle.toFloat(), totalSweep.toFloat(), false, paint!!)

        //绘制圆弧

        paint?.reset()
        paint?.setAntiAlias(true)
        paint?.setStrokeCap(Paint.Cap.ROUND)
        paint?.setStyle(Paint.Style.STROKE)
        paint?.setStrokeWidth(strokeWidth.toFloat())
        paint?.color = Color.WHITE
        // Same rectangle and start angle as the track, so progress grows clockwise from the lower
        // left over the track.
        canvas?.drawArc(arcRect!!, startAngle.toFloat(), progressSweep, false, paint!!)

        //绘制圆弧以外文字
        //单位文字 距离底部5dp
        paint?.reset()
        paint?.setColor(Color.WHITE)
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        // The baseline is derived from width, not height, so it sits 5dp above the bottom of the
        // square; with a 300px width that is 300 - dpToPx(5).
        canvas?.drawText("Mbps", centerX - paint!!.measureText("Mbps") / 2, (width.toFloat() - dpToPx(5)), paint!!)

        //进度文字  距离底部25dp
        paint?.reset()
        paint?.setColor(Color.WHITE)
        paint?.setTextSize(spToPx(30).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        // Double.toString prints unformatted values, for example 42.0 or 12.345678.
        canvas?.drawText(progress.toString(), centerX - paint!!.measureText(progress.toString()) / 2, (width.toFloat() - dpToPx(25)), paint!!)


        //刻度文字

        //圆环顶部文字
        paint?.reset()
        paint?.setColor(Color.parseColor("#F5FDFF"))
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        // The measured text width doubles as a vertical offset, placing the label just below the
        // stroke at the top of the ring.
        canvas?.drawText("50", centerX - paint!!.measureText("50") / 2, strokeWidth + paint!!.measureText("50"), paint!!)

        //圆环左侧文字
        paint?.reset()
        paint?.setColor(Color.parseColor("#F5FDFF"))
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        // Example: width 400 and stroke 48 give a baseline of 100 + text width + 96.
        canvas?.drawText("25", strokeWidth + paint!!.measureText("25"), (width.toFloat() / 4 + paint!!.measureText("25") + strokeWidth * 2), paint!!)


        //圆环右侧文字
        paint?.reset()
        paint?.setColor(Color.parseColor("#F5FDFF"))
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        canvas?.drawText("75", width.toFloat() - paint!!.measureText("75") - strokeWidth * 2, (width.toFloat() / 4 + paint!!.measureText("75") + strokeWidth * 2), paint!!)


        //圆环左下侧文字
        paint?.reset()
        paint?.setColor(Color.parseColor("#F5FDFF"))
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        canvas?.drawText("0", paint!!.measureText("0") * 2 + strokeWidth * 2, width.toFloat() / 4 * 3, paint!!)


        //圆环右下侧文字
        paint?.reset()
        paint?.setColor(Color.parseColor("#F5FDFF"))
        paint?.setTextSize(spToPx(14).toFloat())
        paint?.setTypeface(Typeface.DEFAULT)
        // This sits on the same baseline as the "0" label, at three quarters of the width,
        // mirrored toward the right edge.
        canvas?.drawText("100", width.toFloat() - paint!!.measureText("100") * 2 - strokeWidth, width.toFloat() / 4 * 3, paint!!)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        var paddingLeft = getPaddingLeft()
        var paddingRight = getPaddingRight()
        var paddingTop = getPaddingTop()
        var paddingBottom = getPaddingBottom()
        //考虑到padding值的情况，计算实际宽度
        var  width = getWidth() - paddingLeft - paddingRight
        // Kept so onDraw can position text without recomputing padding.
        this.width = width

        //获取圆的x坐标
        centerX = width / 2f
        // Inset by half the stroke so the stroke's outer edge touches the content bounds; the box
        // is width by width.
        arcRect = RectF(strokeWidth / 2, strokeWidth /2, width - strokeWidth / 2, width - strokeWidth / 2)
    }

    /**
     * The raw value feeds the centre text without clamping, so 120 displays as 120.0 while the arc
     * stays full.
     */
    fun setProgressNum(progressNum:Double){
        progress = progressNum
        // Maps 0 to 100 onto the 270° sweep: 50 gives 135°, and 100 or more fills the arc.
        progressSweep = progressNum.coerceAtMost(100.0).toFloat() * totalSweep / 100
        // postInvalidate schedules the redraw on the UI thread, so this can be called from a
        // worker thread.
        postInvalidate()
    }
}
