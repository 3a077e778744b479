package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.m1133.ui.diy.ExitView;

/**
 * Holds the views of an exit layout, with the ConstraintLayout as root.
 */
public final class ExitViewBinding implements ViewBinding {

    public final ExitView exitView;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final TextView titleView;
    public final TextView subtitleView;

    public final ConstraintLayout root;

    public ExitViewBinding(ConstraintLayout layout, ExitView exitView, FrameLayout leftFrame, FrameLayout rightFrame, TextView titleView, TextView subtitleView) {
        this.root = layout;
        this.exitView = exitView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        // Returns the same layout that was passed to the constructor.
        return this.root;
    }
}
