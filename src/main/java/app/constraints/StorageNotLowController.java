/*
 * Constraint controller for work that requires storage that is not low. It listens to the shared
 * storage tracker and blocks the work whenever the tracked value is false.
 */
package app.constraints;

import android.content.Context;

import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;

public final class StorageNotLowController extends ConstraintController {
    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        return !((Boolean) currentValue).booleanValue();
    }
}
