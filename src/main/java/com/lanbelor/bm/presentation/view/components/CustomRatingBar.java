/*
 * Shows and collects a rating as whole stars out of five, telling the listener only about changes
 * the user makes.
 */
package com.lanbelor.bm.presentation.view.components;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * Five-star rating bar in whole steps. setStar shows a score; a change made by the user is
 * reported to the OnRatingChangeListener.
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private OnRatingChangeListener ratingChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With step size 1, a drag or tap snaps to whole stars, so a reported rating is 0, 1, 2,
        // 3, 4 or 5.
        setNumStars(5);
        setStepSize(1f);
        setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // setStar goes through setRating, which reports fromUser false, so scores set from
            // code never reach ratingChangeListener; a null listener is ignored.
            if (fromUser && ratingChangeListener != null) {
                ratingChangeListener.onRatingChange(rating);
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    public void setStar(float star) {
        setRating(star);
    }
}
