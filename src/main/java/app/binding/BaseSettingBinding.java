/*
 * Declares the exit view, ad frame and linear layout of the settings screen, plus the presenter
 * variable. SettingBinding stores the presenter through setPresenter() and reads it when a row is
 * clicked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.ui.diy.ExitView;
import com.example.m1133.ui.frame.SetActivity;

public abstract class BaseSettingBinding extends ViewDataBinding {
    public SetActivity.ActionHandler mPresenter;
    public final ExitView exitView;
    public final FrameLayout advLayout;
    public final LinearLayout gongLayout;

    public BaseSettingBinding(Object _bindingComponent, View _root, ExitView exitView,
                              FrameLayout advLayout, LinearLayout gongLayout) {
        // The 0 reserves no observable-field slots: the presenter is a plain reference and is not
        // watched for changes.
        super(_bindingComponent, _root, 0);
        this.exitView = exitView;
        this.advLayout = advLayout;
        this.gongLayout = gongLayout;
    }

    public abstract void setPresenter(SetActivity.ActionHandler presenter);
}
