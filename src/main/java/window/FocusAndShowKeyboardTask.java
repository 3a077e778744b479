/*
 * Runnable that focuses a view and asks the input method to show the soft keyboard for it. A null
 * view makes it do nothing.
 */
package window;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndShowKeyboardTask implements Runnable {
    public final View view;

    public FocusAndShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view != null) {
            if (!view.hasFocus()) {
                // requestFocusFromTouch leaves touch mode if needed, so focus can move even to
                // views that are not focusable in touch mode.
                if (view.isInTouchMode()) {
                    view.requestFocusFromTouch();
                } else {
                    view.requestFocus();
                }
                // If focus landed on a descendant, the keyboard is requested for that view
                // instead.
                View findFocus = view.findFocus();
                if (findFocus != null) {
                    view = findFocus;
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                // SHOW_IMPLICIT is a soft request, and the call is skipped when no manager is
                // available.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
