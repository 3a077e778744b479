// Stand-in for the VPN engine's (OpenVPN core) watcher of managed app restrictions: it reads the
// restrictions an administrator set for this app and keeps them as the engine's managed settings.
package restrictions;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

public class RestrictionsMonitor {
    public static RestrictionsMonitor instance;
    public static boolean registered;

    public Bundle managedSettings = new Bundle();

    public void applyRestrictions(Context context) {
        RestrictionsManager manager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle bundle = manager == null ? null : manager.getApplicationRestrictions();
        managedSettings = bundle == null ? new Bundle() : bundle;
    }
}
