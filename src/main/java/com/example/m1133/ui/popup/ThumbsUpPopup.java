/*
 * Inflates popup_thumbs_up, wraps its views in a RatingBarBinding, and routes rating changes to an
 * ItemClickAndRatingCallback that holds this popup. show just displays it.
 */
package com.example.m1133.ui.popup;

import android.app.Activity;
import android.widget.LinearLayout;

import app.binding.RatingBarBinding;
import app.navigation.ItemClickAndRatingCallback;

import com.ando.vproxyf.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Rate-us popup: a tap on the rating bar records the rating (see ItemClickAndRatingCallback).
 */
public final class ThumbsUpPopup extends BasePopupWindow {
    public final RatingBarBinding binding;

    public ThumbsUpPopup(Activity activity) {
        super(activity);
        setContentView(R.layout.popup_thumbs_up);
        // The content view's root must be a LinearLayout, or the cast throws; the rating bar is
        // looked up by its id.
        binding = new RatingBarBinding((LinearLayout) getContentView(), findViewById(R.id.ratingBar));
        binding.ratingBar.setOnRatingChangeListener(new ItemClickAndRatingCallback(this));
    }

    public final void show() {
        showPopupWindow();
    }
}
