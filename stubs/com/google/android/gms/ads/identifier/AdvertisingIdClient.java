// Stand-in for Google Play services' advertising-id client (play-services-ads-identifier, not on
// Maven Central). Plain: it answers an id and a limit-tracking flag held on this device, without any
// network or Play services; finish() ends the client's connection, after which no info is answered.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * A fresh random id per process, unlike Play services, whose id stays the same across
     * processes until the user resets it.
     */
    private static final String ID = UUID.randomUUID().toString();
    private boolean connected = true;

    public AdvertisingIdClient(Context context) {
    }

    public Info getInfo() {
        synchronized (this) {
            if (!connected) {
                throw new IllegalStateException("AdvertisingIdClient is finished");
            }
            return new Info(ID, false);
        }
    }

    public void finish() {
        synchronized (this) {
            connected = false;
        }
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
