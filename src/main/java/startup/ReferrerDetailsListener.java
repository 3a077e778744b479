/*
 * Once the client connects, reads the install referrer string, logs an event named from it, then
 * closes the client.
 */
package startup;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.core.AppUtils;

/** Reads the install referrer when the service connects and logs it as an event. */
public final class ReferrerDetailsListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;

    public ReferrerDetailsListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only a successful setup is read; for any other code nothing is logged.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // The event name is "referrer_" followed by the raw referrer string. A
                // RemoteException skips the event without a trace.
                AppUtils.logEvent("referrer_" + client.getInstallReferrer().getInstallReferrer());
            } catch (RemoteException ignored) {
            }
        }
        // The connection is ended whether or not the read worked.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
