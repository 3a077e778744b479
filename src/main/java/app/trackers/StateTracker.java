/*
 * Base for trackers that hold one current value of device state and push each distinct new value
 * to a set of listeners. Subclasses read the value with getInitialState and call setState from
 * their system callbacks between startTracking and stopTracking. lock guards currentState and the
 * listener set. The set keeps insertion order, so listeners are told in the order they were added.
 */
package app.trackers;

import android.content.Context;

import app.base.WorkLogger;
import app.dispatch.TaskExecutor;
import app.work.ConstraintListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows one piece of device state and tells its listeners each change. The system is watched
 * only while there is a listener (see ConstraintController.replaceWorkSpecIds).
 */
public abstract class StateTracker<T> {
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintTracker");

    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    protected StateTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /** Reads the state from the system now. */
    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    /** Stores a changed state and hands it to every listener on the task executor. */
    public final void setState(T newState) {
        synchronized (lock) {
            // Equal states are dropped, so a repeated callback with the same value notifies no
            // one; for NetworkStatus that means the same four flags. The == test first also covers
            // two nulls.
            if (currentState == newState || (currentState != null && currentState.equals(newState))) {
                return;
            }
            currentState = newState;
            // The listeners are copied under the lock, so the posted loop is not affected by
            // listeners added or removed before it runs.
            final List<ConstraintListener<T>> targets = new ArrayList<>(listeners);
            // Listeners are called later on the task executor, not on the caller's thread, such as
            // a broadcast receiver's.
            taskExecutor.post(() -> {
                for (ConstraintListener<T> listener : targets) {
                    listener.onConstraintChanged(newState);
                }
            });
        }
    }
}
