// Stand-in for the VPN engine (OpenVPN core): the status service the app's UI binds to follow the engine.
package xxx.example.aduproxy.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class OpenVPNStatusService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
