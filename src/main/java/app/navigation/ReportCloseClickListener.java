/*
 * Close handler for FunctionVelocityReportActivity. A flag from the settings object returned by
 * AppUtils.getAppCollocation() decides whether the screen closes through finishWithAd(false) or a
 * plain finish().
 */
package app.navigation;

import android.view.View;

import app.core.AppUtils;
import com.example.m1133.ui.frame.FunctionVelocityReportActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReportCloseClickListener implements View.OnClickListener {
    public final FunctionVelocityReportActivity activity;

    public ReportCloseClickListener(FunctionVelocityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Read on every click, so a changed value applies from the next close.
        boolean closeWithAd = AppUtils.getAppCollocation().getAdutecxad();

        if (closeWithAd) {
            activity.finishWithAd(false);
        } else {
            activity.finish();
        }
    }
}
