/*
 * Handles work that requires a metered network, using the shared network tracker. A disconnected
 * network blocks the work.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import app.base.WorkLogger;
import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;
import app.work.NetworkStatus;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = WorkLogger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        boolean result;
        NetworkStatus state = (NetworkStatus) currentValue;
        // Below API 26 only connectivity counts, and each check writes a debug log line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WorkLogger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            result = !state.connected;
        } else {
            // Example: connected and metered gives false, so the work may run; connected but
            // unmetered gives true, so it waits.
            result = !state.connected || !state.metered;
        }
        return result;
    }
}
