/*
 * Horizontal bar with a grey source label on the left and a DownloadButton on the right, separated
 * by a weighted empty view that pushes the button to the end. It implements the InfoBarView
 * callbacks by turning each download event into a Size, action code first and progress or another
 * value second, and handing it to the button, which throttles and redraws.
 */
package com.fenvenex.shadow.mediation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.listener.Size;
import ad.view.contract.InfoBarView;

public class InfoBarCompat extends LinearLayout implements InfoBarView {
    public TextView sourceText;
    public DownloadButton downloadButton;

    public InfoBarCompat(Context context) {
        super(context);
        initView(context);
    }

    public InfoBarCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InfoBarCompat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setSource(String source) {
        sourceText.setText(source);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);

        sourceText = new TextView(context);
        sourceText.setTextColor(Color.parseColor("#999999"));
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 0;
        addView(sourceText, lp);

        // Spacer with weight 1 takes all leftover width, while the label and button keep their
        // wrapped sizes.
        View view = new View(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        addView(view, lp);

        downloadButton = new DownloadButton(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 0;
        addView(downloadButton, lp);
    }

    /**
     * The first value is the action code DownloadButton maps to a label: 1 idle, 2 downloading, 3
     * finished, 4 installed, 5 failed, 6 paused.
     */
    @Override
    public void onDownloadFinished() {
        // Finished and installed both pass 100 as the second value, which the labels for codes 3
        // and 4 do not display.
        Size size = new Size(3, 100);
        downloadButton.setState(size);
    }
    @Override
    public void onInstalled() {
        Size size = new Size(4, 100);
        downloadButton.setState(size);
    }

    @Override
    public void setAdvListener(Size size) {
        downloadButton.setState(size);
    }

    @Override
    public void onIdle() {
        Size size = new Size(1, 0);
        downloadButton.setState(size);
    }

    @Override
    public void onDownloadProgress(int progress) {
        Size size = new Size(2, progress);
        downloadButton.setState(size);
    }

    @Override
    public void onDownloadPaused(int progress) {
        // Paused keeps the progress value, but the button shows the download label rather than a
        // percent.
        downloadButton.setState(new Size(6, progress));
    }

    @Override
    public void onDownloadFailed(int style) {
        // The argument becomes the second value; the button only prints that value for code 2, so
        // it is not shown for a failure.
        downloadButton.setState(new Size(5, style));
    }
}
