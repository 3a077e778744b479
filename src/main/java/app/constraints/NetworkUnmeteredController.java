/*
 * Blocks work that needs an unmetered network while the shared network tracker reports no
 * connection or a metered one.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;
import app.work.NetworkStatus;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        NetworkType networkType = workRecord.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED counts only on API 30 and later; below that level this controller
        // does not track such work.
        return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        NetworkStatus state = (NetworkStatus) currentValue;
        return !state.connected || state.metered;
    }
}
