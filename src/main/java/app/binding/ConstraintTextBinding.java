/*
 * Holds a ConstraintLayout root and one TextView so callers reach both directly; getRoot returns
 * the layout, as the ViewBinding interface requires.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView textView;

    /**
     * Takes the text view first and the root second, the reverse of the field order.
     */
    public ConstraintTextBinding(TextView textView, ConstraintLayout root) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
