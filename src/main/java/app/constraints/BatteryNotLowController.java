/*
 * Constraint controller for work that requires a battery that is not low. It listens to the shared
 * battery-not-low tracker and blocks the work whenever the tracked value is false.
 */
package app.constraints;

import android.content.Context;

import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;

public final class BatteryNotLowController extends ConstraintController {
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiresBatteryNotLow;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        return !((Boolean) currentValue).booleanValue();
    }
}
