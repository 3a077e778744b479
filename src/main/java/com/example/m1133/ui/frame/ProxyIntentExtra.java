/*
 * One shared, stateless instance serves as a Kotlin one-argument function that receives an Intent,
 * stores AppUtils.getVpEntry() under the "tobe_proxy" extra and returns Unit.
 */
package com.example.m1133.ui.frame;

import android.content.Intent;

import app.core.AppUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the proxy extra to an Intent before an activity is started with it
 */
public final class ProxyIntentExtra extends Lambda implements Function1 {
    public static final ProxyIntentExtra INSTANCE = new ProxyIntentExtra();

    public ProxyIntentExtra() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        // A null argument passes the cast but fails this Kotlin parameter check before putExtra.
        Intrinsics.checkNotNullParameter(intent, "$this$startActivity");
        intent.putExtra("tobe_proxy", AppUtils.getVpEntry());
        return kotlin.Unit.INSTANCE;
    }
}
