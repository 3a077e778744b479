// Stand-in for the VPN engine (OpenVPN core): the UI-side status listener. While bound to
// OpenVPNStatusService it follows the engine and keeps its state and log lines in cacheDir/vpnlog.txt.
package xxx.example.aduproxy.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VpnServiceBinder {
    public File cacheDir;
    public Context context;

    private final VpnCore.VpnStateCallback logWriter = new VpnCore.VpnStateCallback() {
        @Override
        public void onStateChanged(String state, String message, int resId, ConnectionStatus level, Intent intent) {
            onLog(state + " " + message);
        }

        @Override
        public void onLog(String message) {
            if (cacheDir == null) return;
            try (FileWriter writer = new FileWriter(new File(cacheDir, "vpnlog.txt"), true)) {
                writer.write(System.currentTimeMillis() + " " + message + "\n");
            } catch (IOException ignored) {
                // the log is best effort
            }
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VpnCore.registerStateCallback(logWriter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VpnCore.unregisterStateCallback(logWriter);
        }
    };
}
