/*
 * Builds a LinearLayout background from XML attributes. At construction the styled attributes are
 * copied into a ShapeConfig, and colorDrawable turns that config into the background.
 * createGradientDrawable makes one GradientDrawable per state, with its shape, corners, gradient
 * or solid fill, stroke and an optional tinted fill. colorDrawable places these as a single
 * default state, as the pressed, focused and default states of a StateListDrawable, or inside a
 * RippleDrawable masked by getShape. Press tints come from adjustColor, which lightens or darkens
 * bgColor by a fraction. Changes made to config after construction show only when setColor
 * rebuilds the background.
 */
package com.melrivik.thirdlibrary.widget.shapview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import com.melrivik.thirdlibrary.R

//支持 圆角、渐变、描边与按压效果的 shape 的layout


@Suppress("DEPRECATION")
class ShapeLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reassigned by every createGradientDrawable call, so it holds the drawable built last. After
     * colorDrawable runs, that is the default-state drawable. Construction always sets it, because
     * init reads colorDrawable.
     */
    lateinit var gradientDrawable: GradientDrawable
    /**
     * Holds the attribute values read in init; the drawable builders read from it directly.
     */
    val config = ShapeConfig()
    /**
     * Set only once, in init; setColor and setDrawable replace the view background without
     * updating it.
     */
    private var backgroundDrawable: Drawable? = null

    init {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout)
        // Shape codes 0–3 are rectangle, oval, line and ring, as mapped in createGradientDrawable.
        config.shape = ta.getInt(R.styleable.ShapeLinearLayout_ll_shapes, 0)
        // 读取后未使用
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_InnerRadius, 0F)
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_Thickness, 0F)
        // A non-zero uniform radius takes precedence over the four per-corner radii wherever
        // corners are built.
        config.radius = ta.getDimension(R.styleable.ShapeLinearLayout_ll_Radius, 0F)
        config.topLeftRadius = ta.getDimension(R.styleable.ShapeLinearLayout_ll_TopLeftRadius, 0F)
        config.topRightRadius = ta.getDimension(R.styleable.ShapeLinearLayout_ll_TopRightRadius, 0F)
        config.bottomLeftRadius = ta.getDimension(R.styleable.ShapeLinearLayout_ll_BottomLeftRadius, 0F)
        config.bottomRightRadius = ta.getDimension(R.styleable.ShapeLinearLayout_ll_BottomRightRadius, 0F)
        config.startColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_StartColor, 0)
        config.endColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_EndColor, 0)
        config.centerColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_CenterColor, 0)
        config.gradientOrientation = ta.getInt(R.styleable.ShapeLinearLayout_ll_GradientOrientation, 1)
        config.gradientType = ta.getInt(R.styleable.ShapeLinearLayout_ll_Angle_type, 0)
        config.centerX = ta.getFloat(R.styleable.ShapeLinearLayout_ll_CenterX, 0f)
        config.centerY = ta.getFloat(R.styleable.ShapeLinearLayout_ll_CenterY, 0f)
        config.strokeWidth = ta.getDimension(R.styleable.ShapeLinearLayout_ll_Stroke, 0f)
        config.strokeColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_StrokeColor, 0)
        // 读取后未使用
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_PaddingLeft, 0F)
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_PaddingRight, 0F)
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_PaddingTop, 0F)
        ta.getDimension(R.styleable.ShapeLinearLayout_ll_PaddingBottom, 0F)
        config.bgColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_BgColor, (Color.WHITE))
        config.dashWidth = ta.getDimension(R.styleable.ShapeLinearLayout_ll_DashWidth, 0f)
        // The default gap is 1 here, while ShapeConfig starts at 0; the gap only matters once a
        // dash width is set.
        config.dashGap = ta.getDimension(R.styleable.ShapeLinearLayout_ll_DashGap, 1f)
        config.elevation = ta.getDimension(R.styleable.ShapeLinearLayout_ll_Elevations, 0f)
        config.isRipple = ta.getBoolean(R.styleable.ShapeLinearLayout_ll_IsRipple, false)
        // A fraction of each colour channel used to tint the pressed state; the focused state uses
        // twice this value.
        config.pressedParameter = ta.getFloat(R.styleable.ShapeLinearLayout_ll_Parameter, 0.2f)
        config.pressedColor = ta.getColor(R.styleable.ShapeLinearLayout_ll_PressedColor, 0)
        config.isPress = ta.getBoolean(R.styleable.ShapeLinearLayout_ll_isPress, false)
        ta.recycle()
        // Clickable is required for the state_pressed entry of the StateListDrawable to ever
        // match.
        isClickable = true
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        if (config.elevation != 0F) {
            // The dimension is already in pixels and is applied as is.
            elevation = config.elevation
        }
        // colorDrawable is never null, so the background is always replaced here with the
        // configured shape.
        backgroundDrawable = colorDrawable
        if (backgroundDrawable != null) {
            background = backgroundDrawable
        }
    }


    /**
     * Rebuilt on every read, and it also forces the view clickable and focusable. With no press
     * flag, no pressed colour and no ripple, there is one default state. Ripple needs API 21;
     * below that a ripple request falls through to the pressed/focused list.
     */
    private val colorDrawable: Drawable
        get() {
            isClickable = true
            isFocusable = true
            if (!config.isPress && config.pressedColor == 0 && !config.isRipple) {
                val bg = StateListDrawable()
                bg.addState(intArrayOf(), createGradientDrawable(0, 0.0f))
                return bg
            } else if (Build.VERSION.SDK_INT >= 21 && config.isRipple) {
                if (config.pressedColor == 0) {
                    // This writes the derived colour back into config, so later rebuilds reuse it.
                    // For example, a white bgColor at 0.2 becomes 204,204,204.
                    config.pressedColor = adjustColor(config.bgColor, 0.2f)
                }
                val bg = ColorStateList.valueOf(config.pressedColor)
                // The third argument is the mask, which clips the ripple to the same rounded
                // outline as the content.
                return RippleDrawable(
                        bg,
                        createGradientDrawable(0, 0.0f),
                        getShape()
                )
            } else {
                val bg = StateListDrawable()
                // createGradientDrawable applies the colour only when the parameter is non-zero.
                // With pressedParameter 0, the pressed state shows the plain fill even if
                // pressedColor is set.
                bg.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        createGradientDrawable(
                                config.pressedColor,
                                config.pressedParameter
                        )
                )
                bg.addState(
                        intArrayOf(android.R.attr.state_focused),
                        createGradientDrawable(
                                config.pressedColor,
                                config.pressedParameter * 2
                        )
                )
                // The empty state set matches every state, so it must be added last or it would
                // hide the pressed and focused entries.
                bg.addState(intArrayOf(), createGradientDrawable(0, 0.0f))
                return bg
            }
        }

    /**
     * Used only as a ripple mask, where just the painted area counts, not its colour. Oval, line
     * and ring shapes are not reflected; only the rectangle corners are.
     */
    private fun getShape(): Drawable {
        return ShapeDrawable(object : RectShape() {
            override fun draw(canvas: Canvas, paint: Paint) {
                val width = width
                val height = height
                // The bounds span from the origin to the current width and height.
                val bounds = RectF(0F, 0F, width.toFloat(), height.toFloat())
                if (config.radius != 0f) {
                    canvas.drawRoundRect(bounds, config.radius, config.radius, paint)
                } else {
                    if (config.topLeftRadius == 0f && config.topRightRadius == 0f && config.bottomRightRadius == 0f
                            && config.bottomLeftRadius == 0f
                    ) {
                        canvas.drawRect(bounds, paint)
                    } else {
                        // The array holds eight values as x/y pairs, clockwise from top-left. For
                        // example, TL 8 and BR 4 give [8,8,0,0,4,4,0,0].
                        val cornerRadii = arrayOf(
                                config.topLeftRadius, config.topLeftRadius, config.topRightRadius, config.topRightRadius, config.bottomRightRadius, config.bottomRightRadius, config.bottomLeftRadius, config.bottomLeftRadius
                        ).toFloatArray()
                        val path = Path()
                        path.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
                        canvas.drawPath(path, paint)
                    }
                }
            }
        })
    }

    /**
     * Applied to one channel value. 200 at 0.2 gives 200 − 40 = 160, and the result is floored at
     * 0.
     */
    fun darkenColor(color: Int, parameter: Float): Int {
        return Math.max(color.toFloat() - (parameter * color.toFloat()), 0.0F).toInt()
    }

    @SuppressLint("ResourceAsColor")
    fun createGradientDrawable(color: Int, parameter: Float): GradientDrawable {
        // Code 0, and any value outside 1–7, keeps bottom-left to top-right.
        var orientation = GradientDrawable.Orientation.BL_TR
        when (config.gradientOrientation) {
            1 -> orientation = GradientDrawable.Orientation.BOTTOM_TOP
            2 -> orientation = GradientDrawable.Orientation.BR_TL
            3 -> orientation = GradientDrawable.Orientation.LEFT_RIGHT
            4 -> orientation = GradientDrawable.Orientation.RIGHT_LEFT
            5 -> orientation = GradientDrawable.Orientation.TL_BR
            6 -> orientation = GradientDrawable.Orientation.TOP_BOTTOM
            7 -> orientation = GradientDrawable.Orientation.TR_BL
        }


        // A centre colour of 0 counts as absent, so fully transparent black cannot serve as a
        // middle stop.
        val colors: IntArray? =
                if (config.centerColor != 0) intArrayOf(
                        config.startColor,
                        config.centerColor,
                        config.endColor
                ) else intArrayOf(
                        config.startColor,
                        config.endColor
                )
        // A zero start colour means no gradient, and the solid bgColor is used instead. When only
        // a start colour is set, the end colour 0 makes the gradient fade to transparent.
        if (config.startColor != 0) {
            gradientDrawable = GradientDrawable(orientation, colors)
        } else {
            gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(config.bgColor)
        }
        when (config.shape) {
            0 -> gradientDrawable.shape = GradientDrawable.RECTANGLE
            1 -> gradientDrawable.shape = GradientDrawable.OVAL
            2 -> gradientDrawable.shape = GradientDrawable.LINE
            3 -> gradientDrawable.shape = GradientDrawable.RING
        }
        gradientDrawable.shape = config.shape
        when (config.gradientType) {
            0 -> gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            1 -> gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            2 -> gradientDrawable.gradientType = GradientDrawable.SWEEP_GRADIENT
        }
        // The centre is set only when centerX is non-zero, so a centerY given alone has no effect.
        if (config.centerX != 0f) {
            gradientDrawable.setGradientCenter(config.centerX, config.centerY)
        }
        if (config.radius != 0F) {
            gradientDrawable.cornerRadius = config.radius
        } else {
            if (config.topLeftRadius != 0f || config.topRightRadius != 0f || config.bottomRightRadius != 0f || config.bottomLeftRadius != 0f) {
                val cornerRadii = arrayOf(
                        config.topLeftRadius, config.topLeftRadius, config.topRightRadius, config.topRightRadius, config.bottomRightRadius, config.bottomRightRadius, config.bottomLeftRadius, config.bottomLeftRadius
                ).toFloatArray()
                gradientDrawable.cornerRadii = cornerRadii
            }
        }
        // The stroke width is truncated to whole pixels, so 1.8px becomes 1. A stroke colour of 0
        // draws a transparent line.
        if (config.strokeWidth != 0F) {
            gradientDrawable.setStroke(
                    config.strokeWidth.toInt(),
                    if (config.strokeColor == 0) 0 else config.strokeColor
            )
            // A dash width turns the stroke into a dashed line with config.dashGap spacing;
            // otherwise it stays solid.
            if (config.dashWidth != 0f) {
                gradientDrawable.setStroke(
                        config.strokeWidth.toInt(),
                        if (config.strokeColor == 0) 0 else config.strokeColor,
                        config.dashWidth,
                        config.dashGap
                )
            } else {
                gradientDrawable.setStroke(
                        config.strokeWidth.toInt(),
                        if (config.strokeColor == 0) 0 else config.strokeColor
                )
            }
        }
        // A zero parameter keeps the fill chosen above, whether gradient or bgColor. Otherwise an
        // explicit colour wins, and colour 0 means a tint derived from bgColor.
        if (parameter != 0f) {
            if (color == 0) {
                gradientDrawable.setColor(adjustColor(config.bgColor, parameter))
            } else {
                gradientDrawable.setColor(color)
            }
        }
        return gradientDrawable
    }

    /**
     * Lightens when all three channels would stay below 255 after scaling, and darkens otherwise;
     * alpha is kept. For example, (100,150,50) at 0.2 lightens to (120,180,60), while white
     * darkens to (204,204,204).
     */
    fun adjustColor(color: Int, parameter: Float): Int {
        var parameter = parameter
        // The fraction is clamped to 0–1, so a doubled focus value such as 1.4 acts as 1.
        if (parameter < 0.0f) {
            parameter = 0.0f
        } else if (parameter > 1.0f) {
            parameter = 1.0f
        }
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val brightness =
                r + parameter * r < 255.0f && g + parameter * g < 255.0f && b + parameter * b < 255.0f
        return if (brightness) {
            val lrr = Color.red(color)
            val lgg = Color.green(color)
            val lbb = Color.blue(color)
            Color.argb(
                    Color.alpha(color),
                    lightenColor(lrr, parameter),
                    lightenColor(lgg, parameter),
                    lightenColor(lbb, parameter)
            )
        } else {
            val rrd = Color.red(color)
            val rgd = Color.green(color)
            val rbd = Color.blue(color)
            Color.argb(
                    Color.alpha(color),
                    darkenColor(rrd, parameter),
                    darkenColor(rgd, parameter),
                    darkenColor(rbd, parameter)
            )
        }
    }

    /**
     * Applied to one channel value. 100 at 0.2 gives 120, capped at 255.
     */
    fun lightenColor(color: Int, parameter: Float): Int {
        return Math.min(color.toFloat() + parameter * color.toFloat(), 255.0f).toInt()
    }

    /**
     * 设置背景颜色
     * @param color
     */
    fun setColor(color: Int) {
        // The new colour only shows after the rebuild on the next line. The rebuild also replaces
        // any background set through setDrawable.
        config.bgColor = color
        background = colorDrawable
    }

    fun setDrawable(draw: Int) {
        // Replaces the background with a resource; config is left unchanged, so a later setColor
        // restores the shape background.
        setBackgroundResource(draw)
    }

    /**
     * Mutable settings read each time a drawable is built. Zero usually means "not set" for
     * colours, radii and widths.
     */
    inner class ShapeConfig {
        var shape: Int = 0
        var radius: Float = 0f   //圆角
        var topLeftRadius: Float = 0f //左上角
        var topRightRadius: Float = 0f //右上角
        var bottomLeftRadius: Float = 0f //左下角
        var bottomRightRadius: Float = 0f //右下角
        var startColor: Int = 0 //起始颜色
        var endColor: Int = 0 //结束颜色
        var centerColor: Int = 0 //中间颜色
        /**
         * The codes are 0 linear, 1 radial and 2 sweep; other values keep the drawable's default.
         */
        var gradientType: Int = 0 //渐变类型
        var centerX: Float = 0F
        var centerY: Float = 0F
        var strokeWidth: Float = 0F //线条宽
        var strokeColor: Int = 0 //线条颜色
        var bgColor: Int = 0 //背景颜色
        var dashWidth: Float = 0F //虚线宽
        /**
         * This is the spacing between dashes, used only when dashWidth is non-zero.
         */
        var dashGap: Float = 0F
        var elevation: Float = 0F
        var isRipple: Boolean = false
        /**
         * A value of 0 means no explicit colour, so the tint is derived from bgColor.
         */
        var pressedColor: Int = 0
        var isPress: Boolean = false
        var gradientOrientation: Int = 1 //渐变方向 0 左下角到右上角 1 从底部到顶部  2 从右下角到左上角
        var pressedParameter = 0.2f
    }


    /**
     * Measurement is passed unchanged to LinearLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
