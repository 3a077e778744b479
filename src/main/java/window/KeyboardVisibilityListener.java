/*
 * Global-layout listener that infers soft keyboard visibility from the gap between the visible
 * window frame's bottom and the content bottom. On each layout it measures that gap and treats it
 * as a keyboard when it exceeds a quarter of the content height and an input method is active. The
 * listener is called only when visibility or gap height changes, and keyboardVisible and
 * lastVisibleHeight hold the last reported state between layouts.
 */
package window;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import razerdp.basepopup.BasePopupSDK;

/**
 * 键盘可见性监听
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Used as a right shift, so the threshold is the content height divided by 4.
     */
    private static final int KEYBOARD_HEIGHT_RATE = 2;

    public final View rootView;

    /**
     * decorView的矩形
     */
    public final Rect windowFrame;

    /**
     * 键盘的矩形
     */
    public final Rect keyboardRect;

    /**
     * content_content的矩形
     */
    public final Rect contentRect;

    public final KeyboardUtils.OnKeyboardChangeListener listener;

    /**
     * Last reported visibility and gap height start as false and 0, so a first layout with no
     * keyboard and a zero gap reports nothing.
     */
    public boolean keyboardVisible;

    public int lastVisibleHeight;

    public KeyboardVisibilityListener(View view, KeyboardUtils.OnKeyboardChangeListener listener) {
        this.rootView = view;
        this.listener = listener;
        windowFrame = new Rect();
        keyboardRect = new Rect();
        contentRect = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        View contentRoot = rootView.findViewById(android.R.id.content);
        // With no content view there is nothing to measure; the next layout tries again.
        if (contentRoot == null) return;
        //contentRect需要是一个静态值
        if (contentRect.isEmpty()) {
            ViewParent parent = contentRoot.getParent();
            // Climbs to the ancestor whose parent is rootView, or to the highest View ancestor, so
            // contentRect covers that whole area.
            while (parent.getParent() != rootView && parent.getParent() instanceof View) {
                parent = parent.getParent();
            }
            contentRect.set(((View) parent).getLeft(), ((View) parent).getTop(), ((View) parent).getRight(), ((View) parent).getBottom());
        }
        rootView.getWindowVisibleDisplayFrame(windowFrame);
        // Gap from the visible frame's bottom down to the content bottom. For example, frame
        // bottom 1300 and content bottom 2000 give a height of 700.
        keyboardRect.set(windowFrame.left, windowFrame.bottom, windowFrame.right, contentRect.bottom);

        boolean finalVisible;
        // With a content height of 2000 the threshold is 2000 >> 2 = 500, so the 700 gap above
        // goes on to the input-method check.
        boolean shouldTestIfInputManagerIsActive = keyboardRect.height() > (contentRect.height() >> KEYBOARD_HEIGHT_RATE);// 虚拟键盘显示 && inputManager is active
        if (shouldTestIfInputManagerIsActive) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) BasePopupSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                // isActive() with no arguments is true when any view is active in the input
                // method, so a large gap without an active input counts as hidden.
                finalVisible = inputMethodManager != null && inputMethodManager.isActive();
            } catch (Exception e) {
                // Any failure counts as hidden.
                finalVisible = false;
                e.printStackTrace();
            }
        } else {
            finalVisible = false;
        }
        //如果键盘可见性没有改变 && 矩形高度没有变化
        if (finalVisible == keyboardVisible && keyboardRect.height() == lastVisibleHeight) {
            return;
        }
        keyboardVisible = finalVisible;
        lastVisibleHeight = keyboardRect.height();
        // The shared keyboardRect field is passed, and its values change on the next layout, so
        // callers that keep it must copy it.
        listener.onKeyboardChanged(keyboardRect, finalVisible);
    }
}
