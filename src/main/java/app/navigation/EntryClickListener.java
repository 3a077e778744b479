/*
 * One click handler for two targets, chosen by kind. Kind 0 starts the proxy for the entry
 * selected in EntryActivity's view model; any other kind forwards the click to a PrivacyPopup's
 * listener and then dismisses that popup.
 */
package app.navigation;

import android.view.View;

import app.model.EntryViewModel;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;
import com.example.m1133.ui.popup.PrivacyPopup;

import kotlin.jvm.internal.Intrinsics;

public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be an EntryActivity for kind 0 and a PrivacyPopup otherwise, or the cast in
     * onClick throws.
     */
    public EntryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EntryActivity activity=(EntryActivity)this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                VpEntryBean selectedEntry = ((EntryViewModel) activity.viewModel.getValue()).selectedEntry.getValue();

                // With no selected entry the click is ignored.
                if (selectedEntry != null) {
                    activity.startProxy(selectedEntry);
                }
                return;
            default:
                PrivacyPopup popup=(PrivacyPopup)this.target;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                // The click is forwarded before dismiss(), so the listener runs while the popup is
                // still showing.
                popup.clickListener.onClick(view);
                popup.dismiss();
                return;
        }
    }
}
