/*
 * Draws its children, then an animated gradient border over them. The border is made of four
 * moving segments of a rounded-rectangle path, stroked with a striped linear gradient and cut by a
 * mask bitmap of the same rounded rectangle. onSizeChanged builds all the geometry: path, measure,
 * segment bounds, step, gradient and mask. Until it runs, bounds is null and dispatchDraw draws
 * only the children. Each dispatchDraw extracts the segments, advances them once at least 15 ms
 * have passed, shifts the gradient, draws through an offscreen layer and calls invalidate, so the
 * view keeps redrawing.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenvenex.mediation.R;

public class NMoveAroundFrameLayout extends FrameLayout {

    public RectF bounds;
    public Paint strokePaint;
    public Bitmap maskBitmap;
    public int width, height;
    public Matrix shaderMatrix;
    public float cornerRadius;
    public int strokeWidth;
    public LinearGradient gradient;
    public PorterDuffXfermode maskXfermode;

    public Path roundPath, trailPath1, trailPath2, trailPath3, trailPath4;
    public PathMeasure pathMeasure;
    public int pathLength, step;
    public int segStart1, segStart2, segStart3;
    public int segEnd1, segEnd2, segEnd3, segEnd4;
    public int gradientOffsetX, gradientOffsetY, thirdOffset;
    public long lastFrameTime = 0;


    public NMoveAroundFrameLayout(Context context) {
        this(context, null);
    }

    public NMoveAroundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NMoveAroundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoveAroundFrameLayout);
        // Stroke width and corner radius both default to 10 px when the attributes are absent.
        int stroke = a.getDimensionPixelSize(R.styleable.MoveAroundFrameLayout_stroke_width, 10);
        int radius = a.getDimensionPixelSize(R.styleable.MoveAroundFrameLayout_corners_round, 10);

        a.recycle();
        shaderMatrix = new Matrix();

        // One paint draws both the border strokes and the mask bitmap; its xfermode is switched on
        // only for the mask draw.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(stroke);
        cornerRadius = radius;

        strokeWidth = stroke;

        // DST_IN keeps the layer's pixels only where the mask is opaque, so the strokes are
        // clipped to the rounded rectangle.
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (bounds == null) {
            return;
        }

        // getSegment appends to the trail paths, which is why they are reset after each draw.
        pathMeasure.getSegment(segStart1, segEnd1, trailPath1, true);
        pathMeasure.getSegment(segStart2, segEnd2, trailPath2, true);
        pathMeasure.getSegment(segStart3, segEnd3, trailPath3, true);
        // The fourth segment runs from the path's origin and shows the part of the third segment
        // that has wrapped past the end.
        pathMeasure.getSegment(0, segEnd4, trailPath4, true);

        long current = SystemClock.elapsedRealtime();
        // Segment positions advance only when more than 15 ms have passed since the last advance;
        // the gradient below shifts on every frame.
        if (current - lastFrameTime > 15) {
            // When the first segment's end reaches the path end, its span is handed to the second
            // segment (from the old start to pathLength) and the first restarts at 0..1. The head
            // thus wraps to the start while the tail finishes the lap.
            if (segEnd1 >= pathLength) {
                segEnd2 = pathLength;
                segStart2 = segStart1;
                segStart1 = 0;
                segEnd1 = 1;
            }

            // Until the second segment's start passes the end, the first segment grows from 0;
            // after that, both of its ends move by step. For example, with pathLength 1000 and
            // step 10, the tail needs about 13 advances to clear the end.
            if (segStart2 >= pathLength) {
                segStart1 += step;
            }

            segEnd1 += step;
            segStart2 += step;

            segStart3 += step;
            // The third segment keeps a fixed length of a quarter of the path.
            segEnd3 = segStart3 + thirdOffset;

            // Once the third segment's end passes the path end, the fourth segment grows from 0 to
            // draw the wrapped part.
            if (segEnd3 >= pathLength) {
                segEnd4 += step;
            }

            // When the third segment's start also wraps, it restarts at 0 and the fourth segment
            // shrinks back to empty.
            if (segStart3 >= pathLength) {
                segEnd4 = segStart3 = 0;
                segEnd3 = segStart3 + thirdOffset;
            }
            lastFrameTime = current;
        }


        gradientOffsetX += step;
        gradientOffsetY += step;
        shaderMatrix.setTranslate(gradientOffsetX, gradientOffsetY);
        gradient.setLocalMatrix(shaderMatrix);


        int flags = Canvas.ALL_SAVE_FLAG;
        // An offscreen layer keeps the DST_IN mask from affecting the children drawn by
        // super.dispatchDraw.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, flags);

        canvas.drawPath(trailPath1, strokePaint);
        canvas.drawPath(trailPath2, strokePaint);
        canvas.drawPath(trailPath3, strokePaint);
        canvas.drawPath(trailPath4, strokePaint);

        //mask on layer
        strokePaint.setXfermode(maskXfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, strokePaint);
        strokePaint.setXfermode(null);

        canvas.restoreToCount(saveCount);

        trailPath1.reset();
        trailPath2.reset();
        trailPath3.reset();
        trailPath4.reset();

        trailPath1.lineTo(0, 0);
        trailPath2.lineTo(0, 0);
        trailPath3.lineTo(0, 0);
        trailPath4.lineTo(0, 0);

        invalidate();


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int padding = getPaddingLeft();
        // Only the left and top padding are compared; a mismatch throws from the layout pass.
        if (padding != getPaddingTop()) {
            throw new IllegalArgumentException("padding must be set , or set paddingLeft == paddingTop == PaddingRight == PaddingBottom ");
        }

        // The rectangle sits half a stroke outside the padding line, so the stroke lies in the
        // padding band. For example, padding 20 and stroke 10 put the rectangle at 15, and the
        // stroke covers 10..20.
        padding = padding - strokeWidth / 2;
        bounds = new RectF(padding, padding, w - padding, h - padding);
        width = w;
        height = h;

        pathMeasure = new PathMeasure();
        roundPath = new Path();
        trailPath1 = new Path();
        trailPath2 = new Path();
        trailPath3 = new Path();
        trailPath4 = new Path();
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        pathMeasure.setPath(roundPath, true);

        // pathLength is truncated to an int. With pathLength 1000: segment 1 covers 0..125,
        // segment 2 covers 875..1000, segment 3 covers 375..625, and step is 10.
        pathLength = (int) pathMeasure.getLength();
        segStart1 = 0;
        segEnd1 = segStart1 + pathLength / 8;
        segEnd2 = pathLength;
        segStart2 = pathLength - pathLength / 8;

        segStart3 = pathLength / 2 - pathLength / 8;
        thirdOffset = pathLength / 4;
        segEnd3 = segStart3 + thirdOffset;

        segEnd4 = 0;
        // Each advance moves segments by 1% of the perimeter. A path shorter than 100 px gives a
        // step of 0, and the segments then never move.
        step = (int) (pathLength * 0.01f);

        String strColor[] = {"#FF64A1", "#A643FF", "#64EBFF", "#FFFE39", "#FF9964", "#FF64A1"};
        float position[] = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f};


        // The gradient runs top to bottom over the view's height with five stops at 0.2..1.0, and
        // REPEAT tiles it as the translation grows.
        gradient = new LinearGradient(0, 0, 0, h, new int[]{
                Color.parseColor(strColor[0]),
                Color.parseColor(strColor[1]),
                Color.parseColor(strColor[2]),
                Color.parseColor(strColor[3]),
                Color.parseColor(strColor[4]),

        }, position, Shader.TileMode.REPEAT);
        strokePaint.setShader(gradient);

        // The dimensions are bumped to 1 because Bitmap.createBitmap rejects zero sizes; width and
        // height were already stored from the original values.
        if (w == 0 || h == 0) {
            w = 1;
            h = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas tempCanvas = new Canvas(bitmap);
        Path path = new Path();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under DST_IN only the mask's alpha matters. The opaque fill keeps the strokes inside the
        // rounded rectangle, and areas outside it stay transparent.
        paint.setColor(Color.parseColor("#0000ff"));
        tempCanvas.drawPath(path, paint);
        maskBitmap = bitmap;
    }


}
