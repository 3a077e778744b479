/*
 * Inflates popup_privacy so that outside taps cannot close it. The agree button is wired to an
 * EntryClickListener of kind 1 that holds this popup, which is the route to clickListener.
 * Back-key handling is left at the library's default.
 */
package com.example.m1133.ui.popup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.navigation.EntryClickListener;

import com.ando.vproxyf.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * First-run privacy notice. Agreeing runs clickListener, then closes the popup.
 */
public final class PrivacyPopup extends BasePopupWindow {
    public final View.OnClickListener clickListener;

    public PrivacyPopup(FragmentActivity activity, View.OnClickListener clickListener) {
        super(activity);
        this.clickListener = clickListener;
        setContentView(R.layout.popup_privacy);
        setOutSideDismiss(false);
        findViewById(R.id.btnAgree).setOnClickListener(new EntryClickListener(1, this));
    }

    public final void show() {
        showPopupWindow();
    }
}
