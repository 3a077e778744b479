/*
 * Runs posted work one task at a time, in order, on a serial executor wrapped around the supplied
 * ExecutorService. It also exposes an Executor that posts runnables to the main looper's handler.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

public final class MainThreadDispatcher implements TaskExecutor {
    public final SerialExecutor workExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each runnable goes into the main thread's message queue; execute never runs it inline.
     */
    public final Executor mainExecutor = runnable -> mainHandler.post(runnable);

    public MainThreadDispatcher(ExecutorService executorService) {
        this.workExecutor = new SerialExecutorImpl(executorService);
    }
    @Override
    public void post(Runnable work) { workExecutor.execute(work); }
}
