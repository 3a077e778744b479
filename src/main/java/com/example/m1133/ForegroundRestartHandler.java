package com.example.m1133;

import android.app.Activity;
import android.content.Intent;

import com.example.m1133.ui.frame.InitActivity;

import app.core.AppState;

import lb.l_2;

import mb.i_2;
import mb.j;

// 应用回到前台时重新进入 InitActivity（标志已置位时只清除标志并跳过一次）
public final class ForegroundRestartHandler extends j implements l_2 {
    public static final ForegroundRestartHandler INSTANCE = new ForegroundRestartHandler();

    @Override
    public final Object invoke(Object obj) {
        boolean consumed = true;
        Activity activity = (Activity) obj;
        i_2.f(activity, "activity");
        AppState.INSTANCE.getClass();
        // The flag is a one-shot skip. Clearing it here means only the next foreground return is
        // skipped, and later ones restart again.
        if (AppState.initialized) {
            AppState.initialized = false;
        } else {
            consumed = false;
        }
        // The restart happens only when the flag was not set. The new InitActivity is launched
        // from the activity that just started.
        if (!consumed && !tb.l_2.g0(activity.getClass().getName(), "InitActivity", false)) {
            Intent intent = new Intent(activity, InitActivity.class);
            DestructIntentConfigurer configurer = DestructIntentConfigurer.INSTANCE;
            if (configurer != null) {
                configurer.invoke(intent);
            }
            activity.startActivity(intent);
        }
        return bb.i_2.a;
    }

    public ForegroundRestartHandler() {
        super(1);
    }
}
