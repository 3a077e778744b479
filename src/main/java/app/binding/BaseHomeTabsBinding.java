/*
 * Abstract data-binding base for the home tab bar. It keeps the tab bar view and the HomeViewModel
 * variable, which subclasses set through setModel and which stays null until then.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.model.HomeViewModel;

/**
 * Holds the tab bar (a RelativeLayout) bound to a HomeViewModel.
 */
public abstract class BaseHomeTabsBinding
        extends ViewDataBinding {

    public final RelativeLayout tabBar;
    public HomeViewModel mModel;

    public abstract void setModel(HomeViewModel viewModel);

    public BaseHomeTabsBinding(Object bindingComponent, View view, RelativeLayout tabBar) {
        // 1 is the local field count passed to ViewDataBinding.
        super(bindingComponent, view, 1);
        this.tabBar = tabBar;
    }
}
