/*
 * Declares the views of the OneFragment layout and two variables, a view model and a press
 * handler, which a subclass stores through setViewModel() and setHandler(). The getters return
 * whatever those setters last stored, or null before the first call.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import app.model.FragmentViewModel;
import com.example.m1133.ui.frame.OneFragment;

public abstract class BaseOneFragmentBinding extends ViewDataBinding {
    /**
     * Public and non-final so the subclass setter can assign it; getViewModel() reads it back.
     */
    public FragmentViewModel mViewModel;
    public OneFragment.PressAction mFragmentHandler;
    public final LottieAnimationView animation;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final FrameLayout contentFrame;
    public final LinearLayout tabsLayout;
    public final TextView titleText;

    public BaseOneFragmentBinding(Object _bindingComponent, View _root,
                                  LottieAnimationView animation, ImageView topIcon,
                                  ImageView bottomIcon, FrameLayout contentFrame,
                                  LinearLayout tabsLayout, TextView titleText) {
        // The 2 reserves two local observable-field slots in which the subclass can register
        // watched values.
        super(_bindingComponent, _root, 2);
        this.animation = animation;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.contentFrame = contentFrame;
        this.tabsLayout = tabsLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(FragmentViewModel viewModel);

    public abstract void setHandler(OneFragment.PressAction fragmentHandler);

    public FragmentViewModel getViewModel() {
        return mViewModel;
    }

    public OneFragment.PressAction getHandler() {
        return mFragmentHandler;
    }
}
