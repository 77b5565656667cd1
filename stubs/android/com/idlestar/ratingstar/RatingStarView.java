package com.idlestar.ratingstar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Replacement for the star rating library's view, which no registry serves: the platform's
 * RatingBar does the work (touch to rate, getRating, setRating).
 */
public class RatingStarView extends RatingBar {

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
