// Stand-in for the Play Install Referrer library (com.android.installreferrer.api). Without the
// Play Store app (the usual case here) the connection reports SERVICE_UNAVAILABLE; for an app the
// Play Store installed it reports OK with the organic-install referrer.
package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    private static final String PLAY_STORE = "com.android.vending";
    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            return new InstallReferrerClient(context.getApplicationContext());
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        PackageManager pm = context.getPackageManager();
        boolean playStore;
        try {
            pm.getPackageInfo(PLAY_STORE, 0);
            playStore = PLAY_STORE.equals(pm.getInstallerPackageName(context.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            playStore = false;
        }
        connected = playStore;
        int code = playStore ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(code));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        // Always this fixed organic referrer, whereas the library returns the referrer the Play
        // Store recorded for the install.
        return new ReferrerDetails("utm_source=google-play&utm_medium=organic");
    }

    public void endConnection() {
        connected = false;
    }
}
