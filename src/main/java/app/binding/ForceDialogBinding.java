/*
 * Declares a data-binding base for a dialog with cancel and update text views and a
 * ForceDialogBean variable; subclasses implement the setter so that a new bean refreshes the
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.data.java_bean.ForceDialogBean;

public abstract class ForceDialogBinding extends ViewDataBinding {
    /**
     * No observable fields are tracked; this count goes to the ViewDataBinding constructor.
     */
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView cancelButton;
    public final TextView updateButton;
    public ForceDialogBean forceDialogBean;

    /**
     * Cancel comes before update here; ForceDialogBindingImpl passes binding slot 4 and then slot
     * 3.
     */
    public ForceDialogBinding(Object component, View view, TextView cancelButton,
                              TextView updateButton) {
        super(component, view, LOCAL_FIELD_COUNT);
        this.cancelButton = cancelButton;
        this.updateButton = updateButton;
    }

    public abstract void setForceDialogBean(ForceDialogBean forceDialogBean);
}
