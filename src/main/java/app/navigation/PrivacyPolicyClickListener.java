/*
 * Click handler on AboutUsActivity that opens the privacy policy page through AppUtils.openUrl.
 */
package app.navigation;

import android.view.View;

import app.core.AppUtils;
import com.example.m1133.ui.frame.AboutUsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public PrivacyPolicyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Same literal as in PrivacyLinkSpan; the two are separate copies, so a changed address
        // must be edited in both.
        String text = "http://www.app-site.example/privacy";

        AppUtils.openUrl(activity, text);
    }
}
