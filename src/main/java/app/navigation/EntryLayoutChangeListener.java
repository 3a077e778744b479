/*
 * Ties EntryActivity's rotation animator to a view's visibility. On every layout change of that
 * view, the animator starts if the view is visible and is cancelled otherwise.
 */
package app.navigation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.example.m1133.ui.frame.EntryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EntryLayoutChangeListener implements View.OnLayoutChangeListener {
    public final EntryActivity activity;

    public EntryLayoutChangeListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // INVISIBLE and GONE both cancel. start() is called again on each layout pass while the
        // view stays visible.
        if (v.getVisibility() == View.VISIBLE) {
            ((ObjectAnimator) activity.rotateAnimator.getValue()).start();
        } else {
            ((ObjectAnimator) activity.rotateAnimator.getValue()).cancel();
        }
    }
}
