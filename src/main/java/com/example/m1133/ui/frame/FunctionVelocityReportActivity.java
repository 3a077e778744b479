/*
 * Builds the view binding for the speed report layout, then fills it with speeds taken from the
 * starting Intent and ties exit, back and focus events to ad calls. createBinding runs first and
 * its result reaches initView as the binding. onWindowFocusChanged later reads the inherited
 * binding field, which must be set by then. Ad behaviour on back and on focus depends on two flags
 * read from AppUtils.getAppCollocation().
 */
package com.example.m1133.ui.frame;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ActivityFunctionVelocityReportBinding;
import app.core.AppUtils;
import app.navigation.ReportCloseClickListener;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityViewBinding;
import com.example.m1133.ui.diy.ExitView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the measured download and upload speeds.
 */
public final class FunctionVelocityReportActivity extends BaseActivityViewBinding {

    /**
     * Default value for the speed extras
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflates with no parent and checks the required IDs in a fixed order, stopping at the first
     * one missing. textView41 and textView51 must exist although the binding does not receive
     * them.
     */
    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_function_velocity_report, null, false);
        // missingId is set before each lookup. If a lookup returns null, it still holds that
        // view's ID for the error message.
        int missingId = R.id.exitView;
        ExitView exitView = ViewBindings.findChildViewById(root, R.id.exitView);
        if (exitView != null) {
            missingId = R.id.layoutAdv;
            FrameLayout layoutAdv = ViewBindings.findChildViewById(root, R.id.layoutAdv);
            if (layoutAdv != null) {
                missingId = R.id.layoutAdvNative;
                FrameLayout layoutAdvNative = ViewBindings.findChildViewById(root, R.id.layoutAdvNative);
                if (layoutAdvNative != null) {
                    missingId = R.id.textView41;
                    TextView textView41 = ViewBindings.findChildViewById(root, R.id.textView41);
                    if (textView41 != null) {
                        missingId = R.id.textView43;
                        TextView downloadText = ViewBindings.findChildViewById(root, R.id.textView43);
                        if (downloadText != null) {
                            missingId = R.id.textView51;
                            TextView textView51 = ViewBindings.findChildViewById(root, R.id.textView51);
                            if (textView51 != null) {
                                missingId = R.id.textView53;
                                TextView uploadText = ViewBindings.findChildViewById(root, R.id.textView53);
                                if (uploadText != null) {
                                    // The root is cast to ConstraintLayout, so a layout with a
                                    // different root type fails here with ClassCastException.
                                    return new ActivityFunctionVelocityReportBinding((ConstraintLayout) root, exitView, layoutAdv, layoutAdvNative, downloadText, uploadText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if layoutAdv is absent, missingId still holds R.id.layoutAdv, and the exception
        // names that resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Initialize views and handle exit click
     */
    @Override
    public final void initView(ViewBinding binding) {
        ActivityFunctionVelocityReportBinding reportBinding = (ActivityFunctionVelocityReportBinding) binding;
        // Stays 0 when the activity has no Intent.
        int uploadSpeed = 0;

        Intent intent = getIntent();
        // A missing "mdSpeed" extra falls back to DEFAULT_VALUE, so the screen shows "0" rather
        // than failing.
        int downloadSpeed = intent != null ? intent.getIntExtra("mdSpeed", DEFAULT_VALUE) : DEFAULT_VALUE;

        if (intent != null) {
            uploadSpeed = intent.getIntExtra("muSpeed", DEFAULT_VALUE);
        }

        // Speeds are shown as bare integers, with no unit or formatting.
        reportBinding.downloadSpeedText.setText(String.valueOf(downloadSpeed));
        reportBinding.uploadSpeedText.setText(String.valueOf(uploadSpeed));

        // Only a null check on layoutAdv; its value is not used in this method.
        Intrinsics.checkNotNullExpressionValue(reportBinding.layoutAdv, "layoutAdv");
        ReportCloseClickListener closeClickListener = new ReportCloseClickListener(this);
        reportBinding.exitView.setOnExitListener(closeClickListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The normal back handling runs first; finishWithAd(true) is added only when the
        // getAdutecxad flag is set.
        if (AppUtils.getAppCollocation().getAdutecxad()) {
            finishWithAd(true);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain with the getAdumeso flag set, so showNativeAd can be
        // called many times during one visit; layoutAdvNative is not used here.
        if (hasFocus && AppUtils.getAppCollocation().getAdumeso()) {
            ViewBinding viewBinding = this.binding;
            Intrinsics.checkNotNull(viewBinding);
            FrameLayout layoutAdv = ((ActivityFunctionVelocityReportBinding) viewBinding).layoutAdv;
            Intrinsics.checkNotNullExpressionValue(layoutAdv, "binding.layoutAdv");
            showNativeAd("aduprt", layoutAdv, null);
        }
    }

}
