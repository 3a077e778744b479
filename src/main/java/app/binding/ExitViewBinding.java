package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The exit bar's views. getRoot returns the ConstraintLayout passed to the constructor.
 */
public final class ExitViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;

    public ExitViewBinding(ImageView icon, TextView name, ConstraintLayout root) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
