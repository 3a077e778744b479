/*
 * Settings screen whose layout calls ActionHandler through data binding to open
 * FunctionVelocityActivity, show ThumbsUpPopup, offer a share chooser or open AboutUsActivity.
 * initView hides the gong row when AppState.gongHidden is set and gives the exit view a
 * DismissClickListener. Back presses and focus gains lead to ad calls.
 */
package com.example.m1133.ui.frame;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.binding.BaseSettingBinding;
import app.core.AppState;
import app.core.AppUtils;
import app.navigation.DismissClickListener;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;
import com.example.m1133.ui.popup.ThumbsUpPopup;

import kotlin.jvm.internal.Intrinsics;

public final class SetActivity extends BaseActivityDataBinding {

    /**
     * Set as the binding presenter: the rows of the settings screen.
     */
    public final class ActionHandler {
        /**
         * An inner class, so each action can use SetActivity.this as its context and call
         * startActivity.
         */
        public final void openFunctionVelocity() {
            startActivity(new Intent(SetActivity.this, FunctionVelocityActivity.class));
        }

        public final void openThumbs() {
            new ThumbsUpPopup(SetActivity.this).show();
        }

        public final void shareApp() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, AppUtils.SHARE_URL);
            // A null chooser title leaves the system chooser with its default heading.
            startActivity(Intent.createChooser(intent, null));
        }

        public final void toAboutUs() {
            startActivity(new Intent(SetActivity.this, AboutUsActivity.class));
        }
    }

    @Override
    public final void initView(ViewDataBinding binding) {
        BaseSettingBinding baseSettingBinding = (BaseSettingBinding) binding;
        baseSettingBinding.setPresenter(new ActionHandler());
        if (AppState.gongHidden) {
            // GONE also frees the row's space in the layout, unlike INVISIBLE.
            baseSettingBinding.gongLayout.setVisibility(View.GONE);
        }
        DismissClickListener dismissClickListener = new DismissClickListener(this, 1);
        baseSettingBinding.exitView.setOnExitListener(dismissClickListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Unlike the speed report screen, finishWithAd(true) is called on every back press with no
        // config check.
        finishWithAd(true);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on each focus gain, so showNativeAd with key "aduhme" may be called many times
        // per visit.
        if (hasFocus) {
            FrameLayout layoutAdv = ((BaseSettingBinding) getBinding()).advLayout;
            Intrinsics.checkNotNullExpressionValue(layoutAdv, "binding.layoutAdv");
            showNativeAd("aduhme", layoutAdv, null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set;
    }
}
