/*
 * Ties the VPN's running life to this started service's own life. On creation it binds to
 * OpenVPNService and keeps the returned binder in vpnService once the connection arrives. On
 * destruction it clears the saved lastConnectedProfile preference, asks the VPN to stop through
 * that binder if it is still connected, and then unbinds.
 */
package xxx.example.aduproxy.force;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import xxx.example.aduproxy.core.OpenVPNService;
import xxx.example.aduproxy.core.OpenVPNServiceInternal;
import xxx.example.aduproxy.core.VpnCore;

public final class AuxiliaryService extends Service {
    /**
     * Null until the bind to OpenVPNService completes and again after it disconnects; onDestroy
     * skips stopping the VPN while it is null.
     */
    public OpenVPNServiceInternal vpnService;

    public final VpnServiceConnection connection = new VpnServiceConnection();


    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("xxx.example.aduproxy.START_SERVICE");
        // BIND_AUTO_CREATE creates OpenVPNService if it is not running, so starting this service
        // is enough to bring it up.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastConnectedProfile", null);
        editor.apply();
        if (vpnService != null) {
            try {
                vpnService.stopVpn(false);
            } catch (RemoteException e) {
                VpnCore.logException(null, e);
            }
        }
        unbindService(connection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start and stop this service, never bind to it.
        return null;
    }


    private class VpnServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Use the local binder directly in the same process, otherwise wrap it in a proxy
            IInterface local = service.queryLocalInterface("xxx.example.aduproxy.core.IOpenVPNServiceInternal");
            vpnService = local instanceof OpenVPNServiceInternal
                    ? (OpenVPNServiceInternal) local : new OpenVPNServiceInternal.Stub.Proxy(service);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    }
}
