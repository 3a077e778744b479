/*
 * Inflates popup_update through data binding, fills it from the remote config's forceDialog bean,
 * and wires its two buttons. Whether outside taps or the back key close it is left at the
 * library's default.
 */
package com.example.m1133.ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.binding.ForceDialogBinding;
import app.core.AppUtils;

import com.ando.vproxyf.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Update prompt: title and message from the config's forceDialog; update opens the store page,
 * cancel closes the popup.
 */
public final class UpdatePopup extends BasePopupWindow {
    public final ForceDialogBinding binding;

    public UpdatePopup(Activity activity) {
        super(activity);
        // Inflated with no parent and then set as the content view, so the binding owns the view
        // tree the popup shows.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.popup_update, null, false);
        setContentView(binding.getRoot());
        binding.setForceDialogBean(AppUtils.getAppCollocation().getForceDialog());
        // Applies the bean to the views right away, so the texts are in place before the popup is
        // first shown rather than on a later frame.
        binding.executePendingBindings();
        // The update button leaves the popup open; only cancel dismisses it.
        binding.updateButton.setOnClickListener(v -> AppUtils.openUrl(activity, AppUtils.SHARE_URL));
        binding.cancelButton.setOnClickListener(v -> dismiss());
    }

    public final void show() {
        showPopupWindow();
    }
}
