/*
 * Holds the about screen's views, already found, so callers reach them without lookups. getRoot
 * hands back the LinearLayout given to the constructor, which the screen sets as its content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_about_us: the privacy-policy row and the "check for updates" button.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    public final LinearLayout btn;
    public final TextView btnCheck;
    private final LinearLayout rootView;

    public ActivityAboutUsBinding(LinearLayout rootView, LinearLayout btn, TextView btnCheck) {
        this.rootView = rootView;
        this.btn = btn;
        this.btnCheck = btnCheck;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
