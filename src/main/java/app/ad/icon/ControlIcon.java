/*
 * Draws small outline or filled glyphs onto a Canvas at a given top-left position, picking the
 * shape by an integer tag. Every icon is a square of defaultSize pixels with a stroke of density
 * times 1 pixels; each case shifts the canvas origin to the icon centre so paths use
 * centre-relative coordinates, and save/restore undoes that shift. Tags 2, 3, 5 and 6 have their
 * own shapes, -1 draws nothing, and any other tag falls to the default shape.
 */
package app.ad.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.sdk.api.AppEnvironmentWrapper;

/**
 * 窗口图标控制
 */
public class ControlIcon {
    public int color;
    public Paint paint;
    public float strokeWidth;
    public int width;
    public int height;

    public static final float defaultSize = AppEnvironmentWrapper.defaultInstance.dpToPx(AppEnvironmentWrapper.defaultInstance.getAppContext(), 10.0f);

    public ControlIcon(Context context, int color) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.strokeWidth = context.getResources().getDisplayMetrics().density * 1.0f;
        this.paint.setStrokeWidth(strokeWidth);
        this.color = color;
        this.width = this.height = (int) defaultSize;
    }

    /**
     * 绘制图标
     */
    public void drawIcon(Canvas canvas, int tag, float left, float top) {
        switch (tag) {
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                canvas.save();
                canvas.translate(left + width / 2f, top + height / 2f);
                Path path = new Path();
                // With width and height 30 this draws two vertical bars at x -7.5 and 7.5, each
                // running from y 7.5 to -7.5.
                path.rMoveTo(-width / 4f, height / 4f);
                path.rLineTo(0, -height / 2f);
                path.rMoveTo(width / 2f, 0);
                path.rLineTo(0, height / 2f);
                canvas.drawPath(path, paint);
                canvas.restore();
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                canvas.save();
                canvas.translate(left + width / 2f, top + height / 2f);
                path = new Path();
                // With size 30 the polyline runs from (-15, 0) down to (0, 15) and up to (15,
                // -15), a check-like stroke.
                path.moveTo(-width / 2f, 0);
                path.lineTo(0, +height / 2f);
                path.lineTo(width / 2f, -height / 2f);
                canvas.drawPath(path, paint);
                canvas.restore();
                break;
            default:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);

                // Integer division: a height of 30 gives a gap of 5, and heights below 6 give 0.
                int intervel = height / 6;
                canvas.save();
                // width / 2 is integer division here, so an odd width puts the centre half a pixel
                // left of the other cases.
                canvas.translate(left + width / 2, top + height / 2);

                path = new Path();
                // With size 30 and stroke 3: a stem from (0, -15) to (0, 7), a base line from
                // (-15, 12) to (15, 12), and strokes from (0, 7) to (12, -5) and (-12, -5), a
                // downward arrowhead above the line.
                path.moveTo(0, -height / 2f);
                path.lineTo(0, height / 2f - strokeWidth - intervel);
                path.rMoveTo(-width / 2f, intervel);
                path.rLineTo(width, 0);

                path.rMoveTo(-width / 2f, -intervel);
                path.rLineTo(width / 2f - strokeWidth, -height / 2f + strokeWidth);
                path.moveTo(0, height / 2f - strokeWidth - intervel);
                path.rLineTo(-width / 2f + strokeWidth, -height / 2f + strokeWidth);
                canvas.drawPath(path, paint);
                canvas.restore();
                break;
            // Labels after default still match their own tags; default is taken only when no label
            // matches.
            case 6:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.save();
                canvas.translate(width / 2f + left, height / 2f + top);
                path = new Path();
                // Filled triangle pointing right; with size 30 its corners are (7.5, 0), (-7.5,
                // -7.5) and (-7.5, 7.5).
                path.moveTo(width / 4f, 0);
                path.lineTo(-width / 4f, -height / 4f);
                path.lineTo(-width / 4f, +height / 4f);
                path.close();
                canvas.drawPath(path, paint);
                canvas.restore();
                break;
            case 5:
                paint.setStyle(Paint.Style.STROKE);
                // This case always draws in red, whatever color holds.
                paint.setColor(Color.RED);
                canvas.save();
                canvas.translate(width / 2f + left, height / 2f + top);
                path = new Path();
                // Two crossing diagonals; with size 30 one runs (7.5, -7.5) to (-7.5, 7.5) and the
                // relative moves draw (-7.5, -7.5) to (7.5, 7.5).
                path.moveTo(width / 4f, -height / 4f);
                path.lineTo(-width / 4f, +height / 4f);

                path.rMoveTo(0, -height / 2f);
                path.rLineTo(width / 2f, height / 2f);
                canvas.drawPath(path, paint);
                canvas.restore();
                break;
            case -1:
                break;
        }
    }
}
