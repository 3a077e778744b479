/*
 * Keyboard helpers. One hides the soft keyboard for an activity's window; the file also declares
 * the callback through which KeyboardVisibilityListener reports keyboard changes.
 */
package window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /**
     * 关闭键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;

        // The decor root view's window token identifies the activity's window to the input method.
        View view = activity.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard showing if the user forced it open.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Failures inside the try are printed and swallowed, not passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * KeyboardVisibilityListener calls this only when visibility or the keyboard rectangle's
     * height changes.
     */
    public interface OnKeyboardChangeListener {
        /**
         * 软件盘状态改变
         *
         * @param keyboardRect      键盘的矩形
         * @param isKeyboardShowing true 为打开, false 为关闭
         */
        void onKeyboardChanged(Rect keyboardRect, boolean isKeyboardShowing);
    }
}
