/*
 * Blocks work that requires a connected network until the shared network tracker reports a
 * connection. From API 26 on, the connection must also be validated. Example: a connected but
 * unvalidated network blocks the work on API 26 and later but allows it below that level.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import app.dispatch.TaskExecutor;
import app.model.WorkRecord;
import app.trackers.TrackerRegistry;
import app.work.NetworkStatus;

public final class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkRecord workRecord) {
        return workRecord.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(Object currentValue) {
        boolean result;
        NetworkStatus state = (NetworkStatus) currentValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (state.connected && state.validated) {
                result = false;
                return result;
            }
        } else if (state.connected) {
            result = false;
            return result;
        }
        result = true;
        return result;
    }
}
