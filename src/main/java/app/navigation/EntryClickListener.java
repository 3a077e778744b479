package app.navigation;

import android.view.View;

import app.model.EntryViewModel;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.example.m1133.ui.frame.EntryActivity;
import com.example.m1133.ui.popup.PrivacyPopup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 expects an EntryActivity target and any other kind a PrivacyPopup; the cast fails
 * otherwise.
 */
public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EntryClickListener(int kind, Object class_obj) {
        this.kind = kind;
        this.target = class_obj;
    }

    @Override
    public final void onClick(View view) {
        int i;
        switch (this.kind) {
            case 0:
                EntryActivity this_1=(EntryActivity)this.target;
                i= EntryActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this_1, "this$0");
                VpEntryBean selectedEntry = ((EntryViewModel) this_1.viewModel.getValue()).selectedEntry.getValue();

                // Nothing happens while no entry is selected.
                if (selectedEntry != null) {
                    this_1.startProxy(selectedEntry);
                }
                return;
            default:
                PrivacyPopup this_2=(PrivacyPopup)this.target;
                i= PrivacyPopup.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                // The popup's own listener runs before the popup is dismissed, so it still sees
                // the popup open.
                this_2.clickListener.onClick(view);
                this_2.dismiss();
                return;
        }
    }
}
