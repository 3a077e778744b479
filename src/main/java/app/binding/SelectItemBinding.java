/*
 * Gives an InitViewModel-driven row binding its three views and its model field, leaving setModel
 * to the subclass that reacts to it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.InitViewModel;

/**
 * Holds the icon, title and subtitle of an item bound to an InitViewModel.
 */
public abstract class SelectItemBinding
        extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public InitViewModel model;

    public SelectItemBinding(Object bindingComponent, View view, ImageView iconView, TextView titleText, TextView subtitleText) {
        // 3 is the number of observable slots; ProgressItemBinding registers loading, selected and
        // progress in slots 0 to 2.
        super(bindingComponent, view, 3);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setModel(InitViewModel itemViewModel);
}
