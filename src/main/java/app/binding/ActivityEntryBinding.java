/*
 * Abstract data-binding base for the server-list screen. It keeps the nine views found in the
 * layout as public final fields, fixed at construction. It also declares the setters for viewModel
 * and adapter, which the generated implementation writes and then uses to refresh those views. The
 * setters are the only way the two variables change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.adapter.EntryAdapter;
import app.model.EntryViewModel;

import com.example.m1133.ui.diy.ExitView;

/**
 * Server-list screen (activity_entry): refresh button, rotating spinner, the recommended server
 * row, the list and the "Go" button. Variables viewModel and adapter.
 */
public abstract class ActivityEntryBinding extends ViewDataBinding {
    public final ImageView refreshButton;
    public final ExitView exitView;
    public final ImageView chooseIcon;
    public final ImageView flagIcon;
    public final ImageView ivRotate;
    public final ConstraintLayout powerfulLayout;
    public final TextView serverText;
    public final TextView delayText;
    public final View btnGo;
    /**
     * Null until setViewModel is called.
     */
    public EntryViewModel viewModel;
    /**
     * Null until setAdapter is called.
     */
    public EntryAdapter adapter;

    public ActivityEntryBinding(Object _bindingComponent, View _root, ImageView refreshButton,
                                ExitView exitView, ImageView chooseIcon, ImageView flagIcon,
                                ImageView ivRotate, ConstraintLayout powerfulLayout,
                                TextView serverText, TextView delayText, View btnGo) {
        // 2 observed fields: loading and the current entry.
        super(_bindingComponent, _root, 2);
        this.refreshButton = refreshButton;
        this.exitView = exitView;
        this.chooseIcon = chooseIcon;
        this.flagIcon = flagIcon;
        this.ivRotate = ivRotate;
        this.powerfulLayout = powerfulLayout;
        this.serverText = serverText;
        this.delayText = delayText;
        this.btnGo = btnGo;
    }

    public abstract void setViewModel(EntryViewModel viewModel);

    public abstract void setAdapter(EntryAdapter adapter);
}
