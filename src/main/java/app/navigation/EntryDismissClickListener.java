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
        int i = EntryActivity.DEFAULT_STATE;
        EntryActivity this_1 = activity;
        Intrinsics.checkNotNullParameter(this_1, "this$0");
        // Closes the entry screen through finishWithAd(false), not a plain finish().
        this_1.finishWithAd(false);
    }
}
