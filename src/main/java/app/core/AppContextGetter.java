package app.core;

import android.content.Context;

public final class AppContextGetter extends mb.j implements lb.a {
    public static final AppContextGetter INSTANCE = new AppContextGetter();

    @Override
    public final Object invoke() {
        // AppState.appContext must be assigned before the first getAppContext() call reaches this.
        Context context = AppState.appContext;
        mb.i_2.c(context);
        return context;
    }

    public AppContextGetter() {
        super(0);
    }
}
