/*
 * Clickable text span in InitActivity that opens the privacy policy page through AppUtils.openUrl.
 */
package app.navigation;

import android.text.style.ClickableSpan;
import android.view.View;

import app.core.AppUtils;
import com.example.m1133.ui.frame.InitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final InitActivity activity;

    public PrivacyLinkSpan(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both checks throw if the view or the activity is null, before the page is opened.
        Intrinsics.checkNotNullParameter(view, "view");

        Intrinsics.checkNotNullParameter(activity, "<this>");

        String text = "http://www.app-site.example/privacy";

        AppUtils.openUrl(activity, text);
    }
}
