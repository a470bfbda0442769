/*
 * Draws a RelativeLayout's background from XML attributes: shape, corner radii, a two- or
 * three-color gradient or a solid fill, a solid or dashed stroke, elevation, and pressed, focused
 * or ripple feedback. The init block reads the attributes into one ShapeConfig. getColorDrawable
 * then turns that config into the background, calling createGradientDrawable once per state and
 * getShape for the ripple mask. Pressed and focused fills come from shadeColor, which lightens or
 * darkens the base color by a fraction. The config is shared, mutable state: getConfig hands it
 * out live, and edits show only once setColor rebuilds the background.
 */
package com.melrivik.thirdlibrary.widget.shapview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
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
import android.util.StateSet
import android.widget.RelativeLayout
import com.melrivik.thirdlibrary.R
import kotlin.math.max
import kotlin.math.min

class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var backgroundDrawable: Drawable? = null
    /**
     * Reassigned on every createGradientDrawable call, so each state gets its own drawable instead
     * of a shared one; it is always written before it is read, as lateinit requires.
     */
    private lateinit var gradientDrawable: GradientDrawable
    /**
     * Holder of the attribute values; a zero color or size means "not set" to the code that reads
     * it, so startColor, centerColor or pressedColor equal to 0 switch behavior rather than paint
     * fully transparent black.
     */
    inner class ShapeConfig {
        var shape: Int = 0
        var radius: Float = 0f
        var topLeftRadius: Float = 0f
        var topRightRadius: Float = 0f
        var bottomLeftRadius: Float = 0f
        var bottomRightRadius: Float = 0f
        var startColor: Int = 0
        var endColor: Int = 0
        var centerColor: Int = 0
        /**
         * Index into the orientation table of createGradientDrawable; the default 1 is bottom to
         * top.
         */
        var gradientOrientation: Int = 1
        /**
         * 0 is linear, 1 radial, 2 sweep; other values keep the drawable's default type.
         */
        var angleType: Int = 0
        var centerX: Float = 0f
        var centerY: Float = 0f
        var strokeWidth: Float = 0f
        var strokeColor: Int = 0
        var bgColor: Int = 0
        var dashWidth: Float = 0f
        var dashGap: Float = 0f
        var elevation: Float = 0f
        var isRipple: Boolean = false
        /**
         * Shade fraction for the pressed state; the focused state uses twice this value, and
         * shadeColor clamps both to 0..1.
         */
        var parameter: Float = 0.2f
        var pressedColor: Int = 0
        var isPress: Boolean = false
    }

    /**
     * Declared above init, so Kotlin has built it by the time the init block fills it.
     */
    private val config = ShapeConfig()

    /**
     * Builds a fresh drawable for one state. color and parameter matter only when parameter is
     * nonzero: then a nonzero color becomes a solid fill, and color 0 means bgColor shaded by
     * parameter. A zero parameter keeps the configured gradient or bgColor.
     */
    fun createGradientDrawable(color: Int, parameter: Float): GradientDrawable {
        // Maps 0..7 onto the eight compass directions; any other value falls back to bottom-left
        // to top-right.
        val orientation: GradientDrawable.Orientation = when (config.gradientOrientation) {
            0 -> GradientDrawable.Orientation.BL_TR
            1 -> GradientDrawable.Orientation.BOTTOM_TOP
            2 -> GradientDrawable.Orientation.BR_TL
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.TL_BR
            6 -> GradientDrawable.Orientation.TOP_BOTTOM
            7 -> GradientDrawable.Orientation.TR_BL
            else -> GradientDrawable.Orientation.BL_TR
        }

        // A nonzero centerColor adds a middle stop, giving three colors instead of two.
        val colors = if (config.centerColor != 0) {
            intArrayOf(config.startColor, config.centerColor, config.endColor)
        } else {
            intArrayOf(config.startColor, config.endColor)
        }

        // The gradient is used only when startColor is set; otherwise endColor and centerColor are
        // ignored and the fill is the solid bgColor.
        if (config.startColor != 0) {
            gradientDrawable = GradientDrawable(orientation, colors)
        } else {
            gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(config.bgColor)
        }

        // Indices 0 to 3 pick rectangle, oval, line and ring, which are also the values of the
        // GradientDrawable constants, so the direct assignment that follows sets the same shape.
        when (config.shape) {
            0 -> gradientDrawable.shape = GradientDrawable.RECTANGLE
            1 -> gradientDrawable.shape = GradientDrawable.OVAL
            2 -> gradientDrawable.shape = GradientDrawable.LINE
            3 -> gradientDrawable.shape = GradientDrawable.RING
        }

        // 确保形状设置被应用
        gradientDrawable.shape = config.shape

        when (config.angleType) {
            0 -> gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            1 -> gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            2 -> gradientDrawable.gradientType = GradientDrawable.SWEEP_GRADIENT
        }

        // The center is applied only when centerX is nonzero, so a centerY set on its own has no
        // effect.
        if (config.centerX != 0f) {
            gradientDrawable.setGradientCenter(config.centerX, config.centerY)
        }

        when {
            // A uniform radius wins over the four corner radii; the corners are used only when
            // radius is 0.
            config.radius != 0f -> gradientDrawable.cornerRadius = config.radius
            config.topLeftRadius != 0f || config.topRightRadius != 0f ||
                    config.bottomRightRadius != 0f || config.bottomLeftRadius != 0f -> {
                // Eight values, an x and y radius per corner, clockwise from top-left; each pair
                // is equal, so every corner is a circular arc.
                val radii = floatArrayOf(
                    config.topLeftRadius, config.topLeftRadius, config.topRightRadius,
                    config.topRightRadius, config.bottomRightRadius, config.bottomRightRadius,
                    config.bottomLeftRadius, config.bottomLeftRadius
                )
                gradientDrawable.cornerRadii = radii
            }
        }

        // The width is truncated to whole pixels, e.g. 2.7 px becomes 2; a width of 0 skips the
        // stroke.
        if (config.strokeWidth != 0f) {
            gradientDrawable.setStroke(
                config.strokeWidth.toInt(),
                if (config.strokeColor == 0) 0x00000000 else config.strokeColor
            )
            // A nonzero dashWidth makes the stroke dashed, with dashGap as the space between
            // dashes; init gives dashGap a default of 1 px.
            if (config.dashWidth != 0f) {
                gradientDrawable.setStroke(
                    config.strokeWidth.toInt(),
                    if (config.strokeColor == 0) 0x00000000 else config.strokeColor,
                    config.dashWidth,
                    config.dashGap
                )
            } else {
                gradientDrawable.setStroke(
                    config.strokeWidth.toInt(),
                    if (config.strokeColor == 0) 0x00000000 else config.strokeColor
                )
            }
        }

        // This replaces any gradient with one solid color. Example with the white default bgColor
        // and parameter 0.2 from the pressed state: color 0 gives shadeColor(white, 0.2), with
        // each channel 255 - 51 = 204, so the pressed fill is grey 204.
        if (parameter != 0f) {
            if (color == 0) {
                val newColor = shadeColor(config.bgColor, parameter)
                gradientDrawable.setColor(newColor)
            } else {
                gradientDrawable.setColor(color)
            }
        }

        return gradientDrawable
    }

    /**
     * Scales the channel down by the fraction and clamps at 0; toInt truncates, so 101 with 0.25
     * gives 75.75, which becomes 75.
     */
    fun darkenChannel(color: Int, scaleFactor: Float): Int {
        return max(color - color * scaleFactor, 0f).toInt()
    }

    /**
     * Scales the channel up and clamps at 255, e.g. 200 with 0.5 gives 300, which is capped to
     * 255.
     */
    fun lightenChannel(color: Int, scaleFactor: Float): Int {
        return min(color + color * scaleFactor, 255f).toInt()
    }

    /**
     * Returns color with its alpha kept and its RGB channels moved by the clamped fraction.
     */
    fun shadeColor(color: Int, parameter: Float): Int {
        var shadeParameter = parameter
        shadeParameter = when {
            shadeParameter < 0 -> 0f
            shadeParameter > 1 -> 1f
            else -> shadeParameter
        }

        fun darken(value: Int): Int = darkenChannel(value, shadeParameter)
        fun lighten(value: Int): Int = lightenChannel(value, shadeParameter)

        // Lightens only when all three channels stay below 255 after scaling; if any channel would
        // reach 255, every channel is darkened instead. At 0.2, (100, 50, 0) lightens to (120, 60,
        // 0), while (255, 255, 255) darkens to (204, 204, 204).
        val shouldLighten = Color.red(color) + Color.red(color) * shadeParameter < 255 &&
                Color.green(color) + Color.green(color) * shadeParameter < 255 &&
                Color.blue(color) + Color.blue(color) * shadeParameter < 255

        return if (shouldLighten) {
            Color.argb(
                Color.alpha(color),
                lighten(Color.red(color)),
                lighten(Color.green(color)),
                lighten(Color.blue(color))
            )
        } else {
            Color.argb(
                Color.alpha(color),
                darken(Color.red(color)),
                darken(Color.green(color)),
                darken(Color.blue(color))
            )
        }
    }

    /**
     * Turns the config into the background and makes the view clickable and focusable, which the
     * pressed and focused states need before they can be reached; it runs in init and again in
     * setColor.
     */
    private fun getColorDrawable(): Drawable {
        isClickable = true
        isFocusable = true

        // Feedback is added when isPress is true, pressedColor is set or isRipple is true;
        // otherwise the background has a single state.
        return if (config.isPress || config.pressedColor != 0 || config.isRipple) {
            // A ripple is used only from LOLLIPOP on with isRipple set. Every other
            // case falls back to the state list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.isRipple) {
                // A zero pressedColor is derived from bgColor at 0.2 and written back into config,
                // so later rebuilds, including setColor, reuse it rather than deriving it again.
                if (config.pressedColor == 0) {
                    config.pressedColor = shadeColor(config.bgColor, 0.2f)
                }
                // The content is the plain default-state drawable, and getShape supplies the mask
                // that clips the ripple to the same corners.
                RippleDrawable(
                    ColorStateList.valueOf(config.pressedColor),
                    createGradientDrawable(0, 0f),
                    getShape()
                )
            } else {
                // StateListDrawable uses the first entry that matches, so pressed must come before
                // focused and the wildcard must stay last, or it would match every state and hide
                // the others.
                val drawable = StateListDrawable()
                drawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createGradientDrawable(config.pressedColor, config.parameter)
                )
                // Focused uses twice the fraction, e.g. 0.4 turns white into 153 per channel; a
                // set pressedColor is used as is for both pressed and focused.
                drawable.addState(
                    intArrayOf(android.R.attr.state_focused),
                    createGradientDrawable(config.pressedColor, config.parameter * 2)
                )
                drawable.addState(StateSet.WILD_CARD, createGradientDrawable(0, 0f))
                drawable
            }
        } else {
            val drawable = StateListDrawable()
            drawable.addState(StateSet.WILD_CARD, createGradientDrawable(0, 0f))
            drawable
        }
    }

    /**
     * Builds the ripple mask with the same radius precedence as createGradientDrawable, so the
     * mask and background corners line up.
     */
    private fun getShape(): Drawable {
        val roundRect = object : RectShape() {
            override fun draw(canvas: Canvas, paint: Paint) {
                // width and height here resolve to the shape's own size, which ShapeDrawable sets
                // from its bounds, and not to the view's size.
                val width = width.toFloat()
                val height = height.toFloat()
                val rect = RectF(0f, 0f, width, height)

                if (config.radius != 0f) {
                    canvas.drawRoundRect(rect, config.radius, config.radius, paint)
                } else if (config.topLeftRadius != 0f || config.topRightRadius != 0f ||
                    config.bottomRightRadius != 0f || config.bottomLeftRadius != 0f
                ) {
                    val path = Path()

                    val topLeft = config.topLeftRadius
                    val topRight = config.topRightRadius
                    val bottomRight = config.bottomRightRadius
                    val bottomLeft = config.bottomLeftRadius

                    path.addRoundRect(
                        rect,
                        floatArrayOf(
                            topLeft,
                            topLeft,
                            topRight,
                            topRight,
                            bottomRight,
                            bottomRight,
                            bottomLeft,
                            bottomLeft
                        ),
                        Path.Direction.CW
                    )
                    canvas.drawPath(path, paint)
                } else {
                    // With no radius set, the mask is a plain rectangle over the whole shape.
                    canvas.drawRect(rect, paint)
                }
            }
        }
        return ShapeDrawable(roundRect)
    }

    /**
     * Returns the live config, not a copy; edits take effect only when the background is rebuilt,
     * which among these methods only setColor does.
     */
    fun getConfig(): ShapeConfig {
        return config
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ShapeRelativeLayout
        )

        config.apply {
            shape = typedArray.getInt(R.styleable.ShapeRelativeLayout_shapes, 0)
            // 内圆半径
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_InnerRadius, 0f)
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_Thickness, 0f)
            radius = typedArray.getDimension(R.styleable.ShapeRelativeLayout_Radius, 0f)
            topLeftRadius = typedArray.getDimension(R.styleable.ShapeRelativeLayout_TopLeftRadius, 0f)
            topRightRadius = typedArray.getDimension(R.styleable.ShapeRelativeLayout_TopRightRadius, 0f)
            bottomLeftRadius = typedArray.getDimension(R.styleable.ShapeRelativeLayout_BottomLeftRadius, 0f)
            bottomRightRadius = typedArray.getDimension(R.styleable.ShapeRelativeLayout_BottomRightRadius, 0f)
            startColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_StartColor, 0)
            endColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_EndColor, 0)
            centerColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_CenterColor, 0)
            // The default 1 selects a bottom-to-top gradient.
            gradientOrientation = typedArray.getInt(R.styleable.ShapeRelativeLayout_GradientOrientation, 1)
            angleType = typedArray.getInt(R.styleable.ShapeRelativeLayout_Angle_type, 0)
            centerX = typedArray.getFloat(R.styleable.ShapeRelativeLayout_CenterX, 0f)
            centerY = typedArray.getFloat(R.styleable.ShapeRelativeLayout_CenterY, 0f)
            strokeWidth = typedArray.getDimension(R.styleable.ShapeRelativeLayout_Stroke, 0f)
            strokeColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_StrokeColor, 0)
            // 读取后未使用
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_PaddingLeft, 0f)
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_PaddingRight, 0f)
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_PaddingTop, 0f)
            typedArray.getDimension(R.styleable.ShapeRelativeLayout_PaddingBottom, 0f)

            // White is the fallback fill and the base for the derived pressed and focused shades.
            bgColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_BgColor, Color.WHITE)
            dashWidth = typedArray.getDimension(R.styleable.ShapeRelativeLayout_DashWidth, 0f)
            dashGap = typedArray.getDimension(R.styleable.ShapeRelativeLayout_DashGap, 1f)
            elevation = typedArray.getDimension(R.styleable.ShapeRelativeLayout_Elevations, 0f)
            isRipple = typedArray.getBoolean(R.styleable.ShapeRelativeLayout_IsRipple, false)
            // The default 0.2 matches the fraction used to derive the ripple color.
            parameter = typedArray.getFloat(R.styleable.ShapeRelativeLayout_Parameter, 0.2f)
            pressedColor = typedArray.getColor(R.styleable.ShapeRelativeLayout_PressedColor, 0)
            isPress = typedArray.getBoolean(R.styleable.ShapeRelativeLayout_isPress, false)
        }

        // Recycled only after the last read, since the array must not be read once recycled.
        typedArray.recycle()
        setClickable(true)
        setPadding(
            getPaddingLeft(),
            getPaddingTop(),
            getPaddingRight(),
            getPaddingBottom()
        )
        // The dimension is already in pixels, so 12 px stays 12 px at any density.
        if (config.elevation != 0f) {
            val elevationPx: Float = config.elevation
            setElevation(elevationPx)
        }
        // Built only after every attribute is in config, because each state drawable reads it.
        backgroundDrawable = getColorDrawable()
        setBackgroundDrawable(backgroundDrawable)
    }

    /**
     * Changes the base fill and rebuilds every state. With startColor set, the default state stays
     * the gradient and the new color shows only in the derived pressed and focused shades; a
     * pressedColor already derived for the ripple stays unchanged.
     */
    fun setColor(color: Int) {
        config.bgColor = color
        setBackgroundDrawable(getColorDrawable())
    }
    /**
     * Replaces the background with a resource; config is left as it was, so a later setColor
     * replaces this background again.
     */
    fun setDrawable(draw: Int) {
        setBackgroundResource(draw)
    }

}
