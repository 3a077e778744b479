/*
 * Click handler with two roles, chosen by kind. Kind 0 checks the force-update settings from
 * AppUtils.getAppCollocation() on AboutUsActivity and shows either an UpdatePopup or a "latest
 * version" toast. Any other kind passes the click to OneFragment.onPrivacyClick.
 */
package app.navigation;

import android.view.View;

import app.core.AppUtils;
import com.example.m1133.data.java_bean.ForceDialogBean;
import com.example.m1133.ui.frame.AboutUsActivity;
import com.example.m1133.ui.frame.OneFragment;
import com.example.m1133.ui.popup.UpdatePopup;

import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public VersionCheckClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                AboutUsActivity activity=(AboutUsActivity)this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                ForceDialogBean forceDialog = AppUtils.getAppCollocation().getForceDialog();

                // With no force-dialog settings the app is reported as current.
                if (forceDialog == null) {
                    AppUtils.showToast("This is the latest version");
                } else {
                    // The popup appears only when the minimum version is above 10. For example, 11
                    // shows it, while 10 or 0 falls through to the toast.
                    if (forceDialog.getAppVerMin() > 0 && 10 < forceDialog.getAppVerMin()) {
                        new UpdatePopup(activity).show();
                    } else {
                        AppUtils.showToast("This is the latest version");
                    }
                }
                return;
            // For any kind other than 0, target must be a OneFragment, or the cast throws.
            default:
                ((OneFragment)this.target).onPrivacyClick(v);
                return;
        }
    }
}
