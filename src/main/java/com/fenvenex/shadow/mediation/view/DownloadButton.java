/*
 * Custom view that draws an action label, preceded by a ControlIcon for the same action code,
 * inside a measured button area. Its state is a Size whose width is the action code and whose
 * height is the progress value; setState throttles updates and posts the view to a main-looper
 * handler that relays it out and redraws it, so redraws happen on the main thread. onMeasure
 * stores buttonWidth and buttonHeight, which onDraw then uses to place icon and text for style 1
 * (left aligned with an inset) or style 2 (centered).
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ad.icon.ControlIcon;
import app.ad.listener.Size;
import app.sdk.api.AppEnvironmentWrapper;

public class DownloadButton extends View {
    public Size state;
    public Paint paint;
    /**
     * Pixel sizes resolved once at class load from the app context: a 3 dp gap between icon and
     * text, and an 8 dp icon inset used by style 1.
     */
    public static final int cornerPadding = AppEnvironmentWrapper.defaultInstance.dpToPx(AppEnvironmentWrapper.defaultInstance.getAppContext(), 3);
    public static final int iconPadding = AppEnvironmentWrapper.defaultInstance.dpToPx(AppEnvironmentWrapper.defaultInstance.getAppContext(), 8);
    public static final int verticalPadding = cornerPadding;

    public int buttonWidth;
    public int buttonHeight;
    public int style;
    public int textColor;
    public int textSize;
    public Context context;
    public ControlIcon progressDrawer;
    /**
     * Wall-clock millis of the last accepted state change, used by setState's 50 ms throttle.
     */
    public long lastUpdateTime;

    public DownloadButton(Context context) {
        super(context);
        init(context, null);
    }

    public DownloadButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DownloadButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
       this.paint = new Paint();
        paint.setAntiAlias(true);

        // Style 2 (centered) is the default; the text size is 11 scaled by the density factor.
        style = 2;
        textSize = (int) AppEnvironmentWrapper.defaultInstance.getDensityScale(context, 11);
        textColor = Color.parseColor("#43689b");
        // Starts as action 1 with progress 0.
        state = new Size(1, 0);
    }

    public void setState(Size state) {
        long curTime = System.currentTimeMillis();
        // Within 50 ms of the last accepted update, a state with the same action code is dropped,
        // so rapid progress ticks are coalesced: 30 ms after (2, 40), a (2, 41) is skipped but (3,
        // 100) passes.
        if (curTime - lastUpdateTime < 50 && state.width == this.state.width) {
            return;
        }
        // Identical states are ignored; an accepted one records the time and posts this view to
        // the main-thread handler instead of redrawing directly.
        if (state.width != this.state.width || state.height != this.state.height) {
            lastUpdateTime = curTime;
            this.state = state;
            Message msg = uiHandler.obtainMessage();
            msg.obj = this;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String s = "";
        // Action code selects the label: 1, 5 and 6 share the download label, 3 and 4 have their
        // own, 2 shows the progress as a percent (height 42 gives "42%"), and -1 or any unknown
        // code shows the details label.
        switch (state.width) {
            case 1:
                s = "立即下载";
                break;
            case 2:
                StringBuilder sb = new StringBuilder();
                sb.append(state.height);
                sb.append("%");
                s = sb.toString();
                break;
            case 3:
                s = "立即安装";
                break;
            case 4:
                s = "打开应用";
                break;
            case -1:
                s = "查看详情";
                break;
            case 5:
                s = "立即下载";
                break;
            case 6:
                s = "立即下载";
                break;
            default:
                s = "查看详情";
                break;
        }

        // Only styles 1 and 2 draw anything; any other style leaves the view blank.
        switch (style) {
            case 1:
                int w = buttonWidth;
                int h = buttonHeight;
                int fontColor = textColor;
                int fontSize = textSize;

                int r = (int) AppEnvironmentWrapper.defaultInstance.dpToPx(context, 5);
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);

                // If the measured area is smaller than the text size in either direction, style 1
                // stops before drawing the icon or label.
                if (w < fontSize || h < fontSize) {
                    return;
                }

                // Created once, tinted with the text color current at that moment; later changes
                // to textColor do not reach an existing drawer.
                if (progressDrawer == null) {
                    progressDrawer = new ControlIcon(getContext(), fontColor);
                }
                // Icon sits iconPadding from the left edge and is centered vertically at (h - icon
                // size) / 2.
                progressDrawer.drawIcon(canvas, state.width, iconPadding, (float) (h - ControlIcon.defaultSize) / 2);

                paint.setTextSize(fontSize);
                paint.setColor(fontColor);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float textHeight = metrics.bottom - metrics.top;
                // Centering the font box (bottom - top) in h puts its bottom at (h + textHeight) /
                // 2; subtracting descent gives the baseline.
                canvas.drawText(s, iconPadding + ControlIcon.defaultSize + cornerPadding, (h + textHeight) / 2 - metrics.descent, paint);
                break;
            case 2:
                w = buttonWidth;
                h = buttonHeight;
                int actionType = state.width;
                fontColor = textColor;
                fontSize = textSize;
                if (progressDrawer == null) {
                    progressDrawer = new ControlIcon(getContext(), fontColor);
                }
                paint.setColor(fontColor);
                paint.setTextSize(fontSize);
                // Icon, gap and text are centered as one group: width 200, icon 30, gap 6 and text
                // 64 give a start of (200 - 30 - 6 - 64) / 2 = 50.
                float textStart = (w - ControlIcon.defaultSize - cornerPadding - paint.measureText(s)) / 2;
                progressDrawer.drawIcon(canvas, actionType, textStart, (float) (h - ControlIcon.defaultSize) / 2);
                Paint.FontMetrics metrics2 = paint.getFontMetrics();
                float textHeight2 = metrics2.bottom - metrics2.top;
                canvas.drawText(s, textStart + ControlIcon.defaultSize + cornerPadding, (h + textHeight2) / 2 - metrics2.descent, paint);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        // For wrap_content or an unconstrained width, the four-character details label is measured
        // as the text width regardless of the current label; style 1 adds the icon inset on both
        // sides.
        if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);
            float textWidth = paint.measureText("查看详情");
            buttonWidth = (int) (ControlIcon.defaultSize + cornerPadding + textWidth);
            if (style == 1) {
                buttonWidth += 2 * iconPadding;
            }
        } else {
            buttonWidth = wSize;
        }

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED) {
            paint.setTextSize(textSize);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
            // Height is the font box plus the 3 dp padding above and below.
            buttonHeight = (int) (verticalPadding * 2 + textHeight);
        } else {
            buttonHeight = hSize;
        }

        setMeasuredDimension(buttonWidth, buttonHeight);
    }

    /**
     * Each message carries the button to relayout and redraw, so both calls run on the UI thread
     * whichever thread called setState.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadButton button = (DownloadButton) msg.obj;
            button.requestLayout();
            button.invalidate();
        }
    };
}
