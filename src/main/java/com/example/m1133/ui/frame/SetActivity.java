package com.example.m1133.ui.frame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.binding.BaseSettingBinding;
import app.core.AppState;
import app.navigation.DismissClickListener;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;

import mb.i_2;

/**
 * Settings screen. The gong section is hidden based on AppState.
 */
public final class SetActivity extends BaseActivityDataBinding {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set as the binding presenter. It declares no members.
     */
    public final class ActionHandler {
    }

    @Override
    public final void setupBinding(ViewDataBinding binding) {
        BaseSettingBinding baseSettingBinding = (BaseSettingBinding) binding;
        baseSettingBinding.setPresenter(new ActionHandler());
        AppState.INSTANCE.getClass();
        // Read once during setup. A later change to the flag has no effect until the binding is
        // set up again.
        if (AppState.gongHidden) {
            baseSettingBinding.gongLayout.setVisibility(View.GONE);
        }
        DismissClickListener dismissClickListener = new DismissClickListener(this, 1);
        baseSettingBinding.exitView.setOnExitListener(dismissClickListener);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Unlike the speed report screen, this always calls finishWithAd after the default back
        // handling.
        finishWithAd(true);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            FrameLayout layoutAdv = ((BaseSettingBinding) getBinding()).advLayout;
            i_2.e(layoutAdv, "binding.layoutAdv");
            // This screen uses the "aduhme" placement, where the other screens use "aduprt".
            showNativeAd("aduhme", layoutAdv, null);
        }
    }

    @Override
    public final int getLayoutId2() {
        return R.layout.activity_set;
    }
}
