// Stand-in for the VPN engine's (OpenVPN core) receiver of APPLICATION_RESTRICTIONS_CHANGED: it re-applies
// the managed restrictions through its RestrictionsMonitor.
package restrictions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestrictionsReceiver extends BroadcastReceiver {
    private final RestrictionsMonitor monitor;

    public RestrictionsReceiver(RestrictionsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.applyRestrictions(context);
    }
}
