/* Stand-in for the ProperRatingBar star rating view (not served): a row of five stars; a tap on star N sets the
   rating to N, fills stars 1..N and tells the listener; a tap on the bar steps the rating. Starts at one star. */
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {
    private int rating = 1;
    private RatingListener listener;

    public interface RatingListener {
        void onRatePicked(ProperRatingBar bar);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setOnClickListener(v -> rate(value));
            addView(star);
        }
        // A tap on the bar itself (not on a star) steps the rating: 1, 2, ... 5, 1.
        setOnClickListener(v -> rate(rating % 5 + 1));
        paint();
    }

    private void rate(int value) {
        rating = value;
        paint();
        if (listener != null) {
            listener.onRatePicked(this);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.parseColor("#FFB300") : Color.LTGRAY);
        }
    }

    public int getRating() {
        return rating;
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
