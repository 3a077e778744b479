/*
 * Runs process-wide startup when the application is created. It initializes the ad SDKs, fills
 * VpnNotificationConfig's static fields from this package's own label and icon, sets up MMKV and
 * AppState.appContext, and creates the reminder channel. Three jobs (StartupJob, GeoIpInitJob and
 * NetworkInitJob) are launched on Dispatchers.IO and run alongside the rest of onCreate. A
 * ForegroundTracker passes the first activity started after a period with none to
 * ForegroundRestartHandler. Any Throwable from onCreate is rethrown unwrapped through sneakyThrow,
 * so a failed step ends startup.
 */
package com.example.m1133;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.api.AppApiService;
import app.api.AppApiServiceHolder;
import app.api.GeoIpInitJob;
import app.api.NetworkInitJob;
import app.api.NetworkManager;
import app.core.AppState;
import app.core.IoTaskContinuation;
import app.core.NoticeHelper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.example.m1133.ui.frame.MainActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import startup.AppLifecycleCallbacks;
import startup.InstallReferrerListener;
import startup.ReferrerDetailsListener;
import startup.StartupJob;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import app.scopeutils.VpnNotificationConfig;

public final class AduproxyApp extends Application {
    /**
     * Counts activities that are started and not yet stopped; onFirstStart fires only on a start
     * that finds the count at zero. Example: A starts (count 0, fires, becomes 1), B starts (1, no
     * call, becomes 2), both stop (back to 0), and the next start fires again.
     */
    public final class ForegroundTracker implements ActivityLifecycleCallbacks {
        public int startedCount;

        public Function1<? super Activity, Unit> onFirstStart;

        @Override
        public final void onActivityStarted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            if (startedCount == 0) {
                Function1<? super Activity, Unit> onFirstStart = this.onFirstStart;
                if (onFirstStart != null) {
                    onFirstStart.invoke(activity);
                }
            }
            // The increment comes after the callback, so an exception thrown from onFirstStart
            // leaves the count unchanged.
            startedCount++;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Each stop is expected to follow a matching start; the count is not clamped at zero.
            startedCount--;
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
        @Override
        public final void onActivityDestroyed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
        @Override
        public final void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
        @Override
        public final void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(bundle, "outState");
        }
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
            AudienceNetworkAds.initialize(this);
            // The notification's content intent opens MainActivity; these values are static
            // fields, shared by everything in the process that reads VpnNotificationConfig.
            VpnNotificationConfig.contentIntent = new Intent(this, MainActivity.class);
            VpnNotificationConfig.e = 50;
            // The label and icon are read from this package's own ApplicationInfo.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.g…r.GET_META_DATA\n        )");
            VpnNotificationConfig.appLabel = applicationInfo.loadLabel(getPackageManager()).toString();
            VpnNotificationConfig.iconResId = applicationInfo.icon;
            // Reading AppState.INSTANCE loads the AppState class before MMKV is initialized and
            // appContext is written.
            AppState.INSTANCE.getClass();
            MMKV.initialize(this);
            AppState.appContext = this;
            NoticeHelper.createReminderChannel();
            // Each launch builds a new scope with its own Job on Dispatchers.IO and keeps no
            // reference to it, so the jobs run independently and nothing here cancels them. The
            // call returns at once, and onCreate continues while StartupJob runs.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IoTaskContinuation(new StartupJob(this)));
            // If building or connecting this referrer client throws,
            // NetworkManager.loadAppCollocation runs instead, on the calling thread.
            try {
                InstallReferrerClient installReferrerClient = InstallReferrerClient.newBuilder(this).build();
                installReferrerClient.startConnection(new InstallReferrerListener(installReferrerClient));
            } catch (Exception e) {
                NetworkManager.loadAppCollocation();
            }

            // Reading AppApiServiceHolder.apiService loads that holder class before GeoIpInitJob
            // is launched.
            AppApiService apiService = AppApiServiceHolder.apiService;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IoTaskContinuation(new GeoIpInitJob()));

            NetworkManager networkManager = NetworkManager.INSTANCE;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IoTaskContinuation(new NetworkInitJob()));

            // The tracker is registered on the Application, so it sees every activity in the
            // process.
            final ForegroundTracker tracker = new ForegroundTracker();
            tracker.onFirstStart = ForegroundRestartHandler.INSTANCE;
            registerActivityLifecycleCallbacks(tracker);

            AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
            Adjust.onCreate(config);
            registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
            // This second referrer client is separate from the first and sits outside the inner
            // try, so a failure here reaches the outer catch and is rethrown.
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new ReferrerDetailsListener(referrerClient));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // getApplicationInfo declares a checked exception; it is passed on unchecked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
