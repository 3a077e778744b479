/*
 * A coroutine worker that starts NoticeService, as a foreground service on Android O and later and
 * as a plain service before that, and then reports success. Any exception thrown while starting
 * the service turns into a failure result instead.
 */
package com.example.m1133.keep_alive.workmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.example.m1133.keep_alive.NoticeService;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Worker that (re)starts NoticeService to keep the service alive.
 */
public final class MyWorkManager extends CoroutineWorker {

    /**
     * Context handed in by WorkManager; it is checked for null in the constructor and used only to
     * start the service.
     */
    public final Context context;

    public MyWorkManager(Context context, WorkerParameters params) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
        this.context = context;
    }

    @Override
    public final Object doWork(kotlin.coroutines.Continuation<? super ListenableWorker.Result> completion) {
        ListenableWorker.Result result;

        try {
            // 启动服务
            Intent service = new Intent(context, NoticeService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 8.0
                // The constructor already rejected a null context and the field is final, so this
                // guard and the one below never skip the start.
                if (context != null) {
                    ContextCompat.startForegroundService(context, service);
                }
            } else {
                if (context != null) {
                    context.startService(service);
                }
            }

            // Indicates that the work has completed successfully.
            result = new ListenableWorker.Result.Success();

        } catch (Exception e) {
            // Failure, not Retry, so this run is not retried with backoff because of the
            // exception.
            result = new ListenableWorker.Result.Failure();
        }
        return result;
    }

}
