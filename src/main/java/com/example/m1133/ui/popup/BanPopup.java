/*
 * Inflates popup_ban into a BasePopupWindow with both self-closing paths turned off, so only code
 * that calls dismiss can remove it. show simply calls showPopupWindow.
 */
package com.example.m1133.ui.popup;

import android.app.Activity;

import com.ando.vproxyf.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown instead of the home screen for a "cn" SIM: the service is not available there. It cannot be
 * closed by a tap outside or the back key.
 */
public final class BanPopup extends BasePopupWindow {

    public BanPopup(Activity activity) {
        super(activity);
        setContentView(R.layout.popup_ban);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public final void show() {
        showPopupWindow();
    }
}
