/*
 * Blocks work that requires a non-roaming network until the shared network tracker reports a
 * connection that is not roaming.
 */
package app.constraints;

import android.content.Context;

import androidx.work.NetworkType;
import app.base.WorkLogger;
import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;
import app.work.NetworkStatus;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        NetworkStatus state = (NetworkStatus) currentValue;
        // Example: connected with notRoaming false returns true, so the work waits; a disconnected
        // network also returns true.
        return !state.connected || !state.notRoaming;
    }
}
