/*
 * A one-argument function that puts its VpEntryBean into the given Intent under tobe_proxy and
 * returns Unit; EntryActivity.startProxy applies it before starting MainActivity.
 */
package com.example.m1133.ui.frame;

import android.content.Intent;

import com.example.m1133.data.java_bean.VpEntryBean;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProxyIntentInitializer extends Lambda implements Function1 {
    public final VpEntryBean bean;


    @Override
    public final Object invoke(final Object p1) {
        Intent intent = (Intent) p1;
        // A null intent throws here, before any extra is written.
        Intrinsics.checkNotNullParameter(intent, "$this$startActivity");
        intent.putExtra("tobe_proxy", bean);
        return Unit.INSTANCE;
    }

    public ProxyIntentInitializer(final VpEntryBean bean) {
        super(1);
        this.bean = bean;
    }
}
