/*
 * Waits for the install referrer client to finish connecting, then closes it and starts loading
 * the remote config.
 */
package startup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.api.NetworkManager;

/** Once the referrer service has answered (whatever it answered), the remote config is loaded. */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // The response code is not checked, so the config loads even when the referrer service is
        // missing or fails. A disconnect triggers nothing.
        client.endConnection();
        NetworkManager.loadAppCollocation();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
