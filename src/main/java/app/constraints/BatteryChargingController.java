/*
 * Constraint controller for work that requires charging. It listens to the shared battery-charging
 * tracker from TrackerRegistry and blocks the work whenever the tracked value is false.
 */
package app.constraints;

import android.content.Context;

import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;

public final class BatteryChargingController extends ConstraintController {
    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiresCharging;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        return !((Boolean) currentValue).booleanValue();
    }
}
