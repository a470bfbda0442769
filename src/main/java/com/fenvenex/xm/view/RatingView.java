package com.fenvenex.xm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars, as many filled as the score.
 */
public class RatingView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int max = 5;
    public float score;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRating(String max, String score) {
        try {
            this.max = Integer.parseInt(max.trim());
            this.score = Float.parseFloat(score.trim());
        } catch (Exception ignored) {
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        setMeasuredDimension((int) (paint.measureText("★") * max), (int) (metrics.descent - metrics.ascent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = paint.measureText("★");
        for (int i = 0; i < max; i++) {
            paint.setColor(i < Math.round(score) ? Color.rgb(255, 170, 0) : Color.LTGRAY);
            canvas.drawText("★", i * width, -paint.getFontMetrics().ascent, paint);
        }
    }
}
