package app.navigation;

import android.util.Log;

import com.permissionx.guolindev.request.InvisibleFragment;

import java.util.concurrent.ScheduledFuture;

/**
 * target's type depends on the method called: d5.m_2 for b(), y8.b_2 for d(), ScheduledFuture for
 * i() and InvisibleFragment for a().
 */
public final class CrashlyticsCallback implements n8.c_2, f5.a.a_2, t9.a.a_2, h7.c_2, androidx.activity.result.b_2 {
    public final Object target;

    public CrashlyticsCallback(Object target){
        this.target=target;
    }

    @Override
    public final Object b() {
        ((d5.m_2)target).i.a();
        return null;
    }

    @Override
    public final void d(t9.b_2 task) {
        y8.b_2 this_1=(y8.b_2)this.target;
        this_1.getClass();
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // Crashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        y8.a nativeComponent = (y8.a) task.get();

        // The component from the finished task is stored for later readers of this_1.b.
        this_1.b.set(nativeComponent);
    }

    @Override
    public final void i(h7.g_2 listener) {
        ((ScheduledFuture)target).cancel(false);
    }

    @Override
    public final void a(Object obj) {
        InvisibleFragment.l((InvisibleFragment)this.target,(androidx.activity.result.a)obj);
    }
}
