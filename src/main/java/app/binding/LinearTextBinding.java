/*
 * Pairs a LinearLayout root with one TextView for direct access; getRoot hands back the layout for
 * the ViewBinding contract.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearTextBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView textView;

    public LinearTextBinding(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
