/*
 * Draws a round close button: a stroked circle, then the countdown number centred inside it while
 * countdown is positive, otherwise an X. Colours and stroke width come from styled attributes,
 * defaulting to white and 2 px. Only the width is used for geometry, so the view is drawn as a
 * square of its width. Changing countdown does not redraw by itself, so the caller must invalidate
 * the view.
 */
package com.ellefen.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fenvenex.mediation.R;

public class MokeCountdownCloseView extends View {
    public int strokeColor, digitColor;
    public float strokeWidth;
    public int countdown;
    public Paint paint = new Paint();


    public MokeCountdownCloseView(Context context) {
        this(context, null);
    }

    public MokeCountdownCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MokeCountdownCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MokeCountdownCloseView);
        strokeColor = ta.getColor(R.styleable.MokeCountdownCloseView_mokeCDStrokeColor, Color.WHITE);
        digitColor = ta.getColor(R.styleable.MokeCountdownCloseView_mokeCDDigitalColor, Color.WHITE);
        // getDimension returns pixels, and the default of 2 is taken as raw pixels, not dp.
        strokeWidth = ta.getDimension(R.styleable.MokeCountdownCloseView_mokeCDStrokeWidth, 2);
        ta.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        // The radius is inset by half the stroke so the stroke stays inside the view. For example,
        // width 100 and stroke 4 give 50 - 2 = 48.
        int radius = (int) (width / 2 - strokeWidth / 2);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(width / 2, width / 2, radius, paint);

        paint.setColor(digitColor);

        // Zero and negative values both take the X branch.
        if (countdown > 0) {
            String count = String.valueOf(countdown);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(width / 2);
            float measuredWidth = paint.measureText(count);
            // Integer arithmetic: width 100 gives 50 * 3 / 10 = 15, so the baseline is at 65,
            // which lowers the digits to look vertically centred.
            float offsetY = (float) (width / 2 + width / 2 * 3 / 10);
            canvas.drawText(count, (width / 2 - measuredWidth / 2), offsetY, paint);
        } else {
            // The X runs between the quarter and three-quarter points, e.g. (25,25)-(75,75) and
            // (25,75)-(75,25) for width 100. It is drawn in digitColor with the stroke style set
            // above.
            canvas.drawLine(width / 4, width / 4, width / 4 * 3, width / 4 * 3, paint);
            canvas.drawLine(width / 4, width / 4 * 3, width / 4 * 3, width / 4, paint);
        }
    }
}
