/*
 * Abstract base for the function tab's binding. The frame is fixed at construction, while the
 * click handler is a variable that the implementation's setHandler writes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.ui.frame.TwoFragment;

/** Function tab page (two_fragment): a native ad frame and a handler variable. */
public abstract class TwoFragmentBinding extends ViewDataBinding {
    public final FrameLayout layoutAdv;
    public TwoFragment.ClickCallback mHandler;

    public TwoFragmentBinding(Object _bindingComponent, View _root, FrameLayout layoutAdv) {
        super(_bindingComponent, _root, 0);
        this.layoutAdv = layoutAdv;
    }

    /**
     * Returns null until setHandler has been called.
     */
    public TwoFragment.ClickCallback getHandler() {
        return mHandler;
    }

    public abstract void setHandler(TwoFragment.ClickCallback handler);
}
