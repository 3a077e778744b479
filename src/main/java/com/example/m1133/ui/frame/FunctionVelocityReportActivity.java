package com.example.m1133.ui.frame;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ExitViewBinding;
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

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent. The root is cast to ConstraintLayout when the binding is
        // built.
        View inflate = getLayoutInflater().inflate(R.layout.activity_function_velocity_report, null, false);
        // i3 is set before each lookup. If a lookup returns null, i3 still holds that view's ID
        // for the error message.
        int i3 = R.id.exitView;
        ExitView exitView = (ExitView) ViewBindings.findChildViewById(inflate, R.id.exitView);
        if (exitView != null) {
            i3 = R.id.layoutAdv;
            FrameLayout layoutAdv = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.layoutAdv);
            if (layoutAdv != null) {
                i3 = R.id.layoutAdvNative;
                FrameLayout layoutAdvNative = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.layoutAdvNative);
                if (layoutAdvNative != null) {
                    i3 = R.id.textView41;
                    TextView textView41 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView41);
                    if (textView41 != null) {
                        i3 = R.id.textView43;
                        TextView speedText = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView43);
                        if (speedText != null) {
                            i3 = R.id.textView51;
                            TextView textView51 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView51);
                            if (textView51 != null) {
                                i3 = R.id.textView53;
                                TextView miuiText = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView53);
                                if (miuiText != null) {
                                    // textView41 and textView51 must exist in the layout but are
                                    // not kept in the binding.
                                    return new ExitViewBinding((ConstraintLayout) inflate, exitView, layoutAdv, layoutAdvNative, speedText, miuiText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the resource of the missing
        // view.
        String resourceName = inflate.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Initialize views and handle exit click
     */
    @Override
    public final void initView(ViewBinding binding) {
        ExitViewBinding binding2 = (ExitViewBinding) binding;
        int i10 = 0;

        Intent intent = getIntent();
        // A missing intent and a missing extra both end up as 0.
        int intExtra = intent != null ? intent.getIntExtra("mdSpeed", DEFAULT_VALUE) : DEFAULT_VALUE;

        Intent intent2 = getIntent();
        if (intent2 != null) {
            i10 = intent2.getIntExtra("muSpeed", DEFAULT_VALUE);
        }

        // Both speeds are shown as bare integers, with no unit or formatting.
        binding2.titleView.setText(String.valueOf(intExtra));
        binding2.subtitleView.setText(String.valueOf(i10));

        Intrinsics.checkNotNullExpressionValue(binding2.leftFrame, "layoutAdv");
        ReportCloseClickListener dismissClickListener = new ReportCloseClickListener(this);
        binding2.exitView.setOnExitListener(dismissClickListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first. finishWithAd is called only when this flag is set.
        if (AppUtils.getAppCollocation().getAdutecxad()) {
            finishWithAd(true);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Focus can be gained many times, so showNativeAd may run more than once per visit.
        if (z && AppUtils.getAppCollocation().getAdumeso()) {
            ViewBinding viewBinding = this.binding;
            Intrinsics.checkNotNull(viewBinding);
            FrameLayout layoutAdv = ((ExitViewBinding) viewBinding).leftFrame;
            Intrinsics.checkNotNullExpressionValue(layoutAdv, "binding.layoutAdv");
            showNativeAd("aduprt", layoutAdv, null);
        }
    }

}
