package com.example.m1133.ui.frame;

import android.content.Intent;

import app.core.AppUtils;

import lb.l_2;

import mb.i_2;
import mb.j;

/**
 * Adds the proxy extra to an Intent before an activity is started with it
 */
public final class ProxyIntentExtra extends j implements l_2 {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final ProxyIntentExtra INSTANCE = new ProxyIntentExtra();

    public ProxyIntentExtra() {
        // 1 matches invoke taking the intent as its single argument.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        i_2.f(intent, "$this$startActivity");
        // The entry is read on every call, not when the instance is created.
        intent.putExtra("tobe_proxy", AppUtils.getVpEntry());
        return bb.i_2.a;
    }
}
