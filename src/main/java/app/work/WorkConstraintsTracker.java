package app.work;

import android.content.Context;

import androidx.annotation.NonNull;

import app.base.WorkLogger;
import app.constraints.BatteryChargingController;
import app.constraints.BatteryNotLowController;
import app.constraints.ConstraintController;
import app.constraints.NetworkConnectedController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import app.constraints.NetworkUnmeteredController;
import app.constraints.StorageNotLowController;
import app.dispatch.TaskExecutor;
import app.trackers.StateTracker;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds one instance per controller type, all built on the application context. Every read or
 * change of controller state here goes through lock.
 */
public final class WorkConstraintsTracker implements ConstraintController.ConstraintChangeCallback {

    public static final String TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintController<?>[] controllers;
    public final Object lock;
    public final ConstraintsCallback listener;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor,
                                  ConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;

        // Array order matters. areAllConstraintsMet reports the first controller that matches, so the
        // order decides which name is logged.
        this.controllers =
                new ConstraintController<?>[]{
                        new BatteryChargingController(appContext, taskExecutor),
                        new BatteryNotLowController(appContext, taskExecutor),
                        new StorageNotLowController(appContext, taskExecutor),
                        new NetworkConnectedController(appContext, taskExecutor),
                        new NetworkUnmeteredController(appContext, taskExecutor),
                        new NetworkNotRoamingController(appContext, taskExecutor),
                        new NetworkMeteredController(appContext, taskExecutor),
                };
        this.lock = new Object();
    }

    // Returns true when no controller constrains the given work.
    public final boolean areAllConstraintsMet(@NonNull String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                Object constraintValue = controller.value;
                // A controller blocks the id only when its value is non-null, isConstrained
                // accepts that value, and its workSpecIds hold the id. The scan stops at the first
                // such controller.
                if (constraintValue != null
                        && controller.isConstrained(constraintValue)
                        && controller.workSpecIds.contains(workSpecId)) {

                    WorkLogger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
        }
        return true;
    }

    public final void replaceWorkSpecs(@NonNull Collection workSpecs) {
        synchronized (lock) {
            // First off, we stop tracking.
            for (ConstraintController controller : controllers) {
                // The callback check means notifyCallback is called only for controllers whose
                // callback actually changes. All are detached before any list is replaced.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.notifyCallback(null, controller.value);
                }
            }

            // Replace the tracked work specs in each controller.
            for (ConstraintController<?> controller : controllers) {
                controller.replaceWorkSpecIds(workSpecs);
            }

            // Now we can start up tracking again.
            for (ConstraintController controller : controllers) {
                // Same guard as above. notifyCallback runs only for controllers not already bound
                // to this tracker, and only after every list was replaced.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.notifyCallback(this, controller.value);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                ArrayList<String> workSpecs = controller.workSpecIds;
                // Controllers with empty lists are skipped, so their membership in
                // tracker.listeners is left as it is.
                if (!workSpecs.isEmpty()) {
                    workSpecs.clear();
                    StateTracker tracker = controller.tracker;
                    // This lock is taken while lock is held. Keep this nesting order everywhere to
                    // avoid deadlock.
                    synchronized (tracker.lock) {
                        // tracker.stopTracking() runs only when this removal leaves
                        // tracker.listeners empty, not for every controller removed.
                        if (tracker.listeners.remove(controller) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                }
            }
        }
    }
}
