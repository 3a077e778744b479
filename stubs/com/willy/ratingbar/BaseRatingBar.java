// Stand-in for the rating bar com.willy.ratingbar.BaseRatingBar (not served by the registry): a row of stars
// drawn as text; a tap sets the rating to the tapped star and tells the change listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class BaseRatingBar extends TextView {

    /** Told when the rating changes; fromUser is true for a tap. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        draw(rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        value = Math.max(0, Math.min(numStars, value));
        if (value == rating) return;
        rating = value;
        draw(value);
        if (listener != null) listener.onRatingChange(this, value, fromUser);
    }

    private void draw(float value) {
        StringBuilder stars = new StringBuilder();
        // Fills whole stars only, so a rating of 3.5 shows three of five filled, whereas the
        // library draws a part-filled star for a fractional rating.
        for (int i = 1; i <= numStars; i++) stars.append(i <= value ? '\u2605' : '\u2606');
        setText(stars);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setRating((float) Math.ceil(event.getX() * numStars / getWidth()), true);
            performClick();
        }
        return true;
    }
}
