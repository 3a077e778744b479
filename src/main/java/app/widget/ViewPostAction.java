/*
 * A Runnable a view posts to itself. run dispatches on kind, and only kind 0 does anything: it
 * adds status-bar-height top padding to the view through UltimateBarX.
 */
package app.widget;

import android.view.View;

import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;

/**
 * Work posted by a view once it is laid out. Kind 0 (ExitView): moves the bar below the
 * transparent status bar.
 */
public final class ViewPostAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewPostAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        if (kind == 0) UltimateBarXKt.addStatusBarTopPadding(view);
    }
}
