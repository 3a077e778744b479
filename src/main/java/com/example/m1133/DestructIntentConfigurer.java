/*
 * A one-argument function object that readies an Intent for startActivity by adding the "destruct"
 * extra and FLAG_ACTIVITY_NEW_TASK; INSTANCE is the shared instance.
 */
package com.example.m1133;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DestructIntentConfigurer extends Lambda implements Function1 {
    public static final DestructIntentConfigurer INSTANCE = new DestructIntentConfigurer();
    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$startActivity");
        // The boolean "destruct" extra is always true.
        intent.putExtra("destruct", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Unit.INSTANCE;
    }
    public DestructIntentConfigurer() {
        // super(1) records an arity of one for the Kotlin Lambda base.
        super(1);
    }
}
