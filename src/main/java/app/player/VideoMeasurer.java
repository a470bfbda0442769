package app.player;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Computes measuredWidth and measuredHeight from the view's measure specs and the video's size,
 * sample aspect ratio, rotation and aspectMode.
 */
public final class VideoMeasurer {
    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public int videoRotation;
    /**
     * 0 fits inside, 1 fills, 3 keeps the raw specs, 4 forces 16:9, 5 forces 4:3; any other value
     * fits without upscaling.
     */
    public int aspectMode = 0;
    public int measuredWidth;
    public int measuredHeight;

    public VideoMeasurer(View v) {
        // the reference is created but not kept
        new WeakReference<>(v);
    }

    /**
     *
     * 处理视频旋转
     */
    public void measure(int widthSpec, int heightSpec) {
        // A quarter-turned video is fitted against the swapped specs; the results are not swapped
        // back.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthSpec;
            widthSpec = heightSpec;
            heightSpec = tempSpec;
        }

        int width = View.getDefaultSize(videoWidth, widthSpec);//默认宽度
        int height = View.getDefaultSize(videoHeight, heightSpec);//默认高度

        // A zero video width or height skips all fitting, except mode 3, leaving the
        // getDefaultSize results.
        if (aspectMode == 3) {
            // mode 3 keeps the measure specs themselves
            width = widthSpec;
            height = heightSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
            int specWidth = View.MeasureSpec.getSize(widthSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
            int specHeight = View.MeasureSpec.getSize(heightSpec);
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                // A zero specHeight makes this ratio infinite, or NaN if specWidth is also zero.
                float specRatio = (float) specWidth / (float)  specHeight;
                float displayRatio;
                switch (aspectMode) {
                    // 4 and 5 force fixed ratios, inverted for 90 and 270 since the specs were
                    // swapped.
                    case 4:
                        if(videoRotation == 90 || videoRotation == 270)
                            displayRatio = 9.0f / 16.0f;
                        else
                            displayRatio = 16.0f / 9.0f;
                        break;
                    case 5:
                        if(videoRotation == 90 || videoRotation == 270)
                            displayRatio = 3.0f / 4.0f;
                        else
                            displayRatio = 4.0f / 3.0f;
                        break;
                    default:
                        // Pixel ratio corrected by the sample aspect: 720x576 with SAR 16:15 gives
                        // 1.25 * 16/15 ≈ 1.333.
                        displayRatio = (float) videoWidth / (float) videoHeight;
                        if (videoSarNum > 0 && videoSarDen > 0) {
                            displayRatio = displayRatio * videoSarNum / videoSarDen;
                        }
                        break;
                }
                boolean shouldBeWider = displayRatio > specRatio;
                switch (aspectMode) {
                    // Fit inside: a 1920x1080 video in 1000x1000 gives 1000x562.
                    case 0:
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = specWidth;
                            height = (int) (specWidth / displayRatio);
                        } else {
                            // too high, fix height
                            height = specHeight;
                            width = (int) (specHeight * displayRatio);
                        }
                        break;
                    // Fill: one side overflows the spec; the same case gives 1777x1000.
                    case 1:
                        if (shouldBeWider) {
                            // not high enough, fix height
                            height = specHeight;
                            width = (int) (specHeight * displayRatio);
                        } else {
                            // not wide enough, fix width
                            width = specWidth;
                            height = (int) (specWidth / displayRatio);
                        }
                        break;
                    // Like fit, but never larger than the video itself: 640x360 in 1000x1000 stays
                    // 640x360.
                    default:
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = Math.min(videoWidth, specWidth);
                            height = (int) (width / displayRatio);
                        } else {
                            // too high, fix height
                            height = Math.min(videoHeight, specHeight);
                            width = (int) (height * displayRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = specWidth;
                height = specHeight;

                // for compatibility, we adjust size based on aspect ratio
                if ( videoWidth * height  < width * videoHeight ) {
                    width = height * videoWidth / videoHeight;
                } else if ( videoWidth * height  > width * videoHeight ) {
                    // Truncating division: 1920x1080 in 1000x1000 gives 1000x562.
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = specWidth;
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > specHeight) {
                    // couldn't match aspect ratio within the constraints
                    height = specHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = specHeight;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > specWidth) {
                    // couldn't match aspect ratio within the constraints
                    width = specWidth;
                }
            } else {
                // neither the width nor the height are fixed, aspect-fit video size
                width = videoWidth;
                height = videoHeight;
                // Clamped first by height, then by width, so the result fits both bounds.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > specHeight) {
                    // too tall, decrease both width and height
                    height = specHeight;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > specWidth) {
                    // too wide, decrease both width and height
                    width = specWidth;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        measuredWidth = width;
        measuredHeight = height;
    }
}
