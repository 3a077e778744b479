// Stand-in for the VPN engine (OpenVPN core, xxx.example.aduproxy.core): its state hub and the start of a
// profile. A tunnel device cannot run here, so a session is one TCP connection to the server: it reports
// VPN_GENERATE_CONFIG, then CONNECTED when host:port answers a TCP connect, else FATAL; NOPROCESS after stop.
package xxx.example.aduproxy.core;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnCore {
    public interface VpnStateCallback {
        void onStateChanged(String state, String message, int resId, ConnectionStatus level, Intent intent);

        void onLog(String message);
    }

    static final int CONNECT_TIMEOUT_MS = 3000;
    private static final CopyOnWriteArrayList<VpnStateCallback> callbacks = new CopyOnWriteArrayList<>();
    private static Socket session;

    public static void registerStateCallback(VpnStateCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterStateCallback(VpnStateCallback callback) {
        callbacks.remove(callback);
    }

    public static void logException(String context, Exception e) {
        Log.e("VpnCore", String.valueOf(context), e);
        log((context == null ? "" : context + ": ") + e);
    }

    static void log(String message) {
        for (VpnStateCallback callback : callbacks) {
            callback.onLog(message);
        }
    }

    static void updateState(String state, String message, ConnectionStatus level) {
        for (VpnStateCallback callback : callbacks) {
            callback.onStateChanged(state, message, 0, level, null);
        }
    }

    /** Starts a session to host:port; the TCP connect runs on its own thread. */
    public static synchronized void startProfile(Context context, String host, int port) {
        stop(true);
        Socket socket = new Socket();
        session = socket;
        updateState("VPN_GENERATE_CONFIG", host + ":" + port, ConnectionStatus.LEVEL_START);
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (Exception e) {
                synchronized (VpnCore.class) {
                    if (session != socket) return; // stopped meanwhile
                    session = null;
                    log("connect " + host + ":" + port + " failed: " + e.getMessage());
                    updateState("FATAL", String.valueOf(e.getMessage()), ConnectionStatus.LEVEL_NOTCONNECTED);
                }
                return;
            }
            synchronized (VpnCore.class) {
                if (session != socket) return;
                PreferenceManager.getDefaultSharedPreferences(app).edit()
                        .putString("lastConnectedProfile", host + ":" + port).apply();
                updateState("CONNECTED", "SUCCESS," + host, ConnectionStatus.LEVEL_CONNECTED);
            }
        }, "vpn-session").start();
    }

    /** Closes the running session, if any, and reports NOPROCESS (unless it is being replaced). */
    static synchronized void stop(boolean replaceConnection) {
        Socket socket = session;
        session = null;
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            logException("stop", e);
        }
        if (!replaceConnection) {
            updateState("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
        }
    }
}
