/*
 * Abstract base that holds two TextViews and a VelocityViewModel, leaving setModel to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.VelocityViewModel;

public abstract class TextPairBinding
        extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    public VelocityViewModel model;

    public abstract void setModel(VelocityViewModel velocityViewModel);

    public TextPairBinding(Object bindingComponent, View view, TextView firstText, TextView secondText) {
        // Two observable slots, which CounterPairBinding uses for rxSpeed and txSpeed.
        super(bindingComponent, view, 2);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
