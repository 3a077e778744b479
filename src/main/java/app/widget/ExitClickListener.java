/*
 * Closes the Activity it was built with on any click. The stored context must be an Activity, or
 * the cast in onClick throws ClassCastException.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * ExitView's default exit click: closes the Activity the view lives in.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final Context context;

    public ExitClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((Activity) context).finish();
    }
}
