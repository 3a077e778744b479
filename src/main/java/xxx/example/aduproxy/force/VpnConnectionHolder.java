/*
 * Starts a VPN connection to a chosen server in two steps. connect records the server and adds a
 * JurisdictionFragment with no view. That fragment's callback then starts the engine through
 * VpnCore once permission is granted. Only the latest connect call can start a profile.
 */
package xxx.example.aduproxy.force;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.example.m1133.data.java_bean.VpEntryBean;

import app.scopeutils.ConnectionState;
import app.scopeutils.NotificationSetup;
import xxx.example.aduproxy.core.VpnCore;

/**
 * The app's VPN connection holder: asks for the VPN permission, starts the engine with the chosen
 * server and follows VpForce's state.
 */
public final class VpnConnectionHolder {
    /** The current connection state; VpForce sets it with each state it delivers. */
    public static ConnectionState state = ConnectionState.NOT_CONNECTED;
    /** The server a connection is being started for; set to null to drop a start still waiting for permission. */
    public static VpEntryBean pendingEntry;
    /** The address of the current server. */
    public static String serverAddress;

    public static void connect(FragmentActivity activity, VpEntryBean bean) {
        Context appContext = activity.getApplicationContext();
        // Once per process: VpForce starts and stops AuxiliaryService with this context.
        if (VpForce.appContext != appContext) {
            VpForce.appContext = appContext;
            new NotificationSetup().setUp(activity);
        }
        // Stored before the fragment is added, so the callback below can compare it with the
        // server it was made for.
        pendingEntry = bean;
        JurisdictionFragment fragment = new JurisdictionFragment();
        fragment.jurisdictionCallback = granted -> {
            // Stops on a refusal, or if a newer connect, or setting pendingEntry to null, has
            // happened since this call. The identity check means only the last requested server
            // starts.
            if (!granted || pendingEntry != bean) {
                return;
            }
            // Set just before the start, so serverAddress names the server being connected.
            serverAddress = bean.getServerAddr();
            VpnCore.startProfile(appContext, serverAddress, firstPort(bean.getOvpPorts()));
        };
        // The fragment is added without a container under the tag "jurisdiction".
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "jurisdiction").commitAllowingStateLoss();
    }

    /** The first of the comma-separated OpenVPN ports; 1194 (OpenVPN's own) when none is given. */
    private static int firstPort(String ports) {
        try {
            // For "443,1194" the first piece "443" gives 443; for "" or "tcp" parseInt throws and
            // 1194 is returned.
            return Integer.parseInt(ports.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return 1194;
        }
    }
}
