/*
 * Base class for controllers that link one shared StateTracker to a set of work records.
 * replaceWorkSpecIds picks the records whose constraint this controller handles and registers or
 * unregisters it as a listener; tracking starts with the first listener and stops when the last
 * one leaves. Each state change arrives in onConstraintChanged, which stores the value. The
 * WorkConstraintsTracker given as callback then receives either the tracked ids whose constraints
 * are all met, or every tracked id as not met.
 */
package app.constraints;

import androidx.annotation.Nullable;

import app.base.WorkLogger;
import app.model.WorkRecord;
import app.trackers.StateTracker;
import app.work.ConstraintListener;
import app.work.ConstraintsCallback;
import app.work.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Links one StateTracker to the ids of the work records it constrains. isConstrained returning
 * true means the tracked state blocks the work.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {

    /**
     * Ids of records for which hasConstraint held at the last replaceWorkSpecIds call. Rebuilt in
     * full on each call.
     */
    public final ArrayList workSpecIds = new ArrayList();
    @Nullable
    public ConstraintController.ConstraintChangeCallback callback;
    /**
     * Shared with other controllers; its lock guards listeners and currentState in the code below.
     */
    public final StateTracker<T> tracker;
    @Nullable
    public T value;

    /**
     * notifyCallback casts any non-null callback to WorkConstraintsTracker, so the object set here
     * must be one.
     */
    public static interface ConstraintChangeCallback {
    }

    public ConstraintController(StateTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkRecord workRecord);

    public abstract boolean isConstrained(T currentValue);

    @Override
    public final void onConstraintChanged(T newValue) {
        this.value = newValue;
        notifyCallback(this.callback, this.value);
    }

    public final void replaceWorkSpecIds(Collection collection) {
        this.workSpecIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            WorkRecord workRecord = (WorkRecord) it.next();
            if (hasConstraint(workRecord)) {
                this.workSpecIds.add(workRecord.id);
            }
        }
        // An empty id list unregisters this controller; tracking stops only when it was the last
        // listener.
        if (this.workSpecIds.isEmpty()) {
            synchronized (tracker.lock) {
                if (tracker.listeners.remove(this) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking();
                }
            }
        } else {
            synchronized (tracker.lock) {
                // add returns false when this controller is already registered, and then no state
                // is pushed. The first listener reads the initial state and starts tracking before
                // this controller receives that state.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        WorkLogger.get().debug(StateTracker.TAG, String.format("%s: initial state = %s", new Object[]{tracker.getClass().getSimpleName(), tracker.currentState}), new Throwable[0]);
                        tracker.startTracking();
                    }
                    onConstraintChanged(tracker.currentState);
                }
            }
        }
        // Runs on every call, including unchanged registration, so the callback sees the verdict
        // for the new id list. With an empty list, notifyCallback does nothing.
        notifyCallback(this.callback, this.value);
    }

    /**
     * Does nothing when there are no tracked ids or no callback. A non-null value that
     * isConstrained accepts reports the met ids; a null or blocking value reports every tracked id
     * as not met. Both paths hold the WorkConstraintsTracker lock.
     */
    public final void notifyCallback(ConstraintController.ConstraintChangeCallback constraintChangeCallback, T newValue) {
        if (!this.workSpecIds.isEmpty() && constraintChangeCallback != null) {
            if (newValue != null && !isConstrained(newValue)) {
                WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintChangeCallback;
                synchronized (workConstraintsTracker.lock) {
                    ArrayList metIds = new ArrayList();
                    Iterator it = this.workSpecIds.iterator();
                    while (it.hasNext()) {
                        String id = (String) it.next();
                        // Only ids the WorkConstraintsTracker also reports through areAllConstraintsMet
                        // are passed on as met. The list may be empty.
                        if (workConstraintsTracker.areAllConstraintsMet(id)) {
                            WorkLogger.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", new Object[]{id}), new Throwable[0]);
                            metIds.add(id);
                        }
                    }
                    ConstraintsCallback workConstraintsCallback = workConstraintsTracker.listener;
                    if (workConstraintsCallback != null) {
                        workConstraintsCallback.onConstraintsMet(metIds);
                    }
                }
                return;
            }
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintChangeCallback;
            synchronized (workConstraintsTracker.lock) {
                ConstraintsCallback workConstraintsCallback = workConstraintsTracker.listener;
                if (workConstraintsCallback != null) {
                    workConstraintsCallback.onConstraintsNotMet(this.workSpecIds);
                }
            }
        }
    }
}
