/*
 * Called by ForegroundTracker with the activity that brings the app to the foreground, and returns
 * Unit for the Kotlin function type; the intent it launches is prepared by
 * DestructIntentConfigurer.
 */
package com.example.m1133;

import android.app.Activity;
import android.content.Intent;

import com.example.m1133.ui.frame.InitActivity;

import app.core.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

// 应用回到前台时重新进入 InitActivity（标志已置位时只清除标志并跳过一次）
public final class ForegroundRestartHandler extends Lambda implements Function1 {
    public static final ForegroundRestartHandler INSTANCE = new ForegroundRestartHandler();

    @Override
    public final Object invoke(Object obj) {
        boolean consumed = true;
        Activity activity = (Activity) obj;
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (AppState.showingDialog) {
            AppState.showingDialog = false;
        } else {
            consumed = false;
        }
        // The test is a case-sensitive substring check on the fully qualified class name.
        // InitActivity itself, and any class whose name contains "InitActivity", never starts
        // another InitActivity.
        if (!consumed && !StringsKt.contains(activity.getClass().getName(), "InitActivity", false)) {
            Intent intent = new Intent(activity, InitActivity.class);
            DestructIntentConfigurer configurer = DestructIntentConfigurer.INSTANCE;
            if (configurer != null) {
                configurer.invoke(intent);
            }
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }

    public ForegroundRestartHandler() {
        super(1);
    }
}
