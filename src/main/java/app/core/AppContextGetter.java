/*
 * Supplies the application Context held in AppState.appContext as a Kotlin Function0, failing the
 * null check if it was never set.
 */
package app.core;

import android.content.Context;

public final class AppContextGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppContextGetter INSTANCE = new AppContextGetter();

    @Override
    public final Object invoke() {
        Context context = AppState.appContext;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context;
    }

    public AppContextGetter() {
        super(0);
    }
}
