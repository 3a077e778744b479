// Stand-in for the VPN engine (OpenVPN core): its VpnService. Bound with the START_SERVICE action it hands out
// the OpenVPNServiceInternal binder whose stopVpn stops the running session.
package xxx.example.aduproxy.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "xxx.example.aduproxy.START_SERVICE";

    private final OpenVPNServiceInternal.Stub binder = new OpenVPNServiceInternal.Stub() {
        @Override
        public void stopVpn(boolean replaceConnection) {
            VpnCore.stop(replaceConnection);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return intent != null && START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }
}
