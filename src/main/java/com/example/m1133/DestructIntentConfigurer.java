package com.example.m1133;

import android.content.Intent;

import lb.l_2;

import mb.i_2;
import mb.j;

public final class DestructIntentConfigurer extends j implements l_2 {
    public static final DestructIntentConfigurer INSTANCE = new DestructIntentConfigurer();
    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        i_2.f(intent, "$this$startActivity");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. The boolean "destruct" extra is always true.
        intent.putExtra("destruct", true);
        intent.addFlags(268435456);
        return bb.i_2.a;
    }
    public DestructIntentConfigurer() {
        super(1);
    }
}
