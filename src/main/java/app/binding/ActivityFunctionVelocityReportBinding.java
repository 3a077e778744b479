/*
 * Plain view binding for the speed-test report. The caller finds the root and five child views and
 * passes them in once, then reads them through the public final fields, so no lookups happen after
 * construction.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.m1133.ui.diy.ExitView;

/**
 * Holds the views of the speed-test report layout, with the ConstraintLayout as root.
 */
public final class ActivityFunctionVelocityReportBinding implements ViewBinding {

    public final ExitView exitView;
    /**
     * layoutAdv and layoutAdvNative are two separate frames in the report layout.
     */
    public final FrameLayout layoutAdv;
    public final FrameLayout layoutAdvNative;
    public final TextView downloadSpeedText;
    public final TextView uploadSpeedText;

    public final ConstraintLayout root;

    public ActivityFunctionVelocityReportBinding(ConstraintLayout layout, ExitView exitView, FrameLayout layoutAdv, FrameLayout layoutAdvNative, TextView downloadSpeedText, TextView uploadSpeedText) {
        this.root = layout;
        this.exitView = exitView;
        this.layoutAdv = layoutAdv;
        this.layoutAdvNative = layoutAdvNative;
        this.downloadSpeedText = downloadSpeedText;
        this.uploadSpeedText = uploadSpeedText;
    }

    @Override
    public final View getRoot() {
        // Returns the same layout that was passed to the constructor.
        return this.root;
    }
}
