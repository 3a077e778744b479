/*
 * Keeps a LinearLayout root and a BaseRatingBar together so callers reach the bar directly;
 * getRoot returns the layout, as ViewBinding requires.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.willy.ratingbar.BaseRatingBar;

public final class RatingBarBinding implements ViewBinding {

    public final LinearLayout root;

    public final BaseRatingBar ratingBar;

    public RatingBarBinding(LinearLayout root, BaseRatingBar ratingBar) {
        this.root = root;
        this.ratingBar = ratingBar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
