package com.fenvenex.xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Read-only star rating of an ad: setRating takes the number of stars and the score as texts.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    /** A text that is not a number leaves the stars as they are. */
    public void setRating(String stars, String score) {
        try {
            setNumStars(Integer.parseInt(stars));
            setStepSize(0.1f);
            setRating(Float.parseFloat(score));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
    }
}
