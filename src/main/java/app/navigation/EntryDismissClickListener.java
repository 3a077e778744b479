/*
 * Click handler that closes EntryActivity through finishWithAd(false).
 */
package app.navigation;

import android.view.View;

import com.example.m1133.ui.frame.EntryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EntryDismissClickListener implements View.OnClickListener {
    public final EntryActivity activity;

    public EntryDismissClickListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the activity reference is null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finishWithAd(false);
    }
}
