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
        int i = FunctionVelocityReportActivity.DEFAULT_VALUE;
        FunctionVelocityReportActivity this_1 = activity;

        Intrinsics.checkNotNullParameter(this_1, "this$0");

        // The config flag picks the exit. True closes through finishWithAd(false); false finishes
        // directly.
        boolean IS_AD_REQUIRED = AppUtils.getAppCollocation().getAdutecxad();

        if (IS_AD_REQUIRED) {
            this_1.finishWithAd(false);
        } else {
            this_1.finish();
        }
    }
}
